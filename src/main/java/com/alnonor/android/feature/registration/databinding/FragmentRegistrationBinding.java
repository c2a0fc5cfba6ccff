/*
 * Holds the registration layout's regulation ribbon and regulatory strip, each found by id once
 * when the binding is built. No layout variables are accepted, so every binding hook does nothing
 * and reports nothing pending or handled.
 */
package com.alnonor.android.feature.registration.databinding;

import android.view.View;
import android.widget.TextView;
import com.alnonor.android.uikit.composite.regulatoryStrip.RegulatoryStripView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.registration.R;

/**
 * Binding for fragment_registration: the regulation ribbon and the regulatory strip over the
 * registration page. The fragment drives its views, so nothing is bound.
 */
public class FragmentRegistrationBinding extends ViewDataBinding {

    public final TextView registrationRegulationRibbon;

    public final RegulatoryStripView registrationRegulatoryStrip;

    public FragmentRegistrationBinding(@Nullable Object bindingComponent, View root) {
        // The zero declares no observed fields, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0);
        this.registrationRegulationRibbon = root.findViewById(R.id.registration_regulation_ribbon);
        this.registrationRegulatoryStrip = root.findViewById(R.id.registration_regulatory_strip);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are known here, so any variable set on this binding is reported as not
        // taken.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
