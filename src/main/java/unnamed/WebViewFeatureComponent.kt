package unnamed

import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.webview.WebViewFeature
import com.alnonor.android.feature.webview.internalwebview.WebViewFragment
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Injects the web view feature and its screens: the web content and the sheet for links that
 * leave the app.
 */
@FeatureScope
@Component(dependencies = [AppModule::class], modules = [WebViewFeatureModule::class])
interface WebViewFeatureComponent {

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): WebViewFeatureComponent
    }

    fun inject(webViewFeature: WebViewFeature)
    fun inject(webViewFragment: WebViewFragment)
    fun inject(webViewInfoBottomSheet: WebViewInfoBottomSheet)
}

@Module(includes = [ViewModelModule::class, FragmentModule::class])
internal abstract class WebViewFeatureModule {
    @Binds
    @IntoMap
    @ViewModelKey(WebViewViewModel::class)
    abstract fun bindWebViewViewModel(viewModel: WebViewViewModel): ViewModel
}
