package com.alnonor.android.di

import unnamed.AppModule
import unnamed.LoginComponent
import unnamed.LoginInjector

/**
 * Builds the login feature's component from the app component, for the multi-state login.
 */
class ComponentFactory private constructor() {

    fun build(appModule: AppModule): LoginInjector = LoginComponent.builder().create(appModule)

    companion object {
        fun create() = ComponentFactory()
    }
}
