/*
 * Resolves Android data-binding requests for the login layouts. A layout resource ID first goes
 * through LAYOUT_ID_MAP to a small internal constant, and the switch on that constant builds the
 * matching binding, but only after the view's tag matches the exact string expected for that
 * layout. getLayoutId runs the other way, from a tag string back to a resource ID through
 * LayoutIdLookup. convertBrIdToString reads BR_NAMES. collectDependencies hands back the
 * base-adapters mapper, so layouts and ids that are not handled here can be resolved there.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.login.databinding.FragmentLoginCodeExpiredBinding;
import com.alnonor.android.feature.login.databinding.FragmentLoginTooManyAttemptsBinding;
import com.alnonor.android.feature.login.databinding.FragmentLoginTwoStepBinding;
import com.alnonor.android.feature.login.databinding.FragmentMultiStateLoginBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource IDs to generated binding classes for the login layouts. Three tables must
 * agree: LAYOUT_ID_MAP, the tag strings in the switch below, and LayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as a layout this mapper does not handle.
     */
    public static final int LAYOUT_FRAGMENTBIOMETRICCONSENTDIALOG = 1;

    public static final int LAYOUT_FRAGMENTLOGIN = 2;

    public static final int LAYOUT_FRAGMENTLOGINCODEEXPIRED = 3;

    public static final int LAYOUT_FRAGMENTLOGINPASSWORD = 4;

    public static final int LAYOUT_FRAGMENTLOGINTOOMANYATTEMPTS = 5;

    public static final int LAYOUT_FRAGMENTLOGINTWOSTEP = 6;

    public static final int LAYOUT_FRAGMENTMULTISTATELOGIN = 7;

    public static final int LAYOUT_FRAGMENTTERMSCONDITIONS = 8;

    /**
     * Keys are R.layout resource IDs and values are the LAYOUT_ constants above; 8 is only the
     * initial capacity.
     */
    public static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(8);

    static {
        // The biometric consent dialog and the login container (fragment_login) stand nowhere.
        // LAYOUT_ID_MAP.put(R.layout.fragment_biometric_consent_dialog, LAYOUT_FRAGMENTBIOMETRICCONSENTDIALOG);
        // LAYOUT_ID_MAP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        LAYOUT_ID_MAP.put(R.layout.fragment_login_code_expired, LAYOUT_FRAGMENTLOGINCODEEXPIRED);
        LAYOUT_ID_MAP.put(R.layout.fragment_login_password, LAYOUT_FRAGMENTLOGINPASSWORD);
        LAYOUT_ID_MAP.put(R.layout.fragment_login_too_many_attempts, LAYOUT_FRAGMENTLOGINTOOMANYATTEMPTS);
        LAYOUT_ID_MAP.put(R.layout.fragment_login_two_step, LAYOUT_FRAGMENTLOGINTWOSTEP);
        LAYOUT_ID_MAP.put(R.layout.fragment_multi_state_login, LAYOUT_FRAGMENTMULTISTATELOGIN);
        LAYOUT_ID_MAP.put(R.layout.fragment_terms_conditions, LAYOUT_FRAGMENTTERMSCONDITIONS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_login_password gives 4 and the password case runs; an
        // unknown resource ID gives 0, which skips straight to the null return.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is checked before the switch, so a known layout whose view has no tag throws
            // instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                // case  LAYOUT_FRAGMENTBIOMETRICCONSENTDIALOG: {
                //     if ("layout/fragment_biometric_consent_dialog_0".equals(tag)) {
                //         return new FragmentBiometricConsentDialogBindingImpl(component, view);
                //     }
                //     throw new IllegalArgumentException("The tag for fragment_biometric_consent_dialog is invalid. Received: " + tag);
                // }
                // case  LAYOUT_FRAGMENTLOGIN: {
                //     if ("layout/fragment_login_0".equals(tag)) {
                //         return new FragmentLoginBindingImpl(component, view);
                //     }
                //     throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                // }
                case  LAYOUT_FRAGMENTLOGINCODEEXPIRED: {
                    // The tag must equal the "_0" string exactly; any other tag on a view of this
                    // layout throws IllegalArgumentException rather than returning null.
                    if ("layout/fragment_login_code_expired_0".equals(tag)) {
                        return new FragmentLoginCodeExpiredBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_code_expired is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINPASSWORD: {
                    if ("layout/fragment_login_password_0".equals(tag)) {
                        return new LoginPasswordFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINTOOMANYATTEMPTS: {
                    if ("layout/fragment_login_too_many_attempts_0".equals(tag)) {
                        return new FragmentLoginTooManyAttemptsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_too_many_attempts is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINTWOSTEP: {
                    if ("layout/fragment_login_two_step_0".equals(tag)) {
                        return new FragmentLoginTwoStepBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_two_step is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMULTISTATELOGIN: {
                    if ("layout/fragment_multi_state_login_0".equals(tag)) {
                        return new FragmentMultiStateLoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_multi_state_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTERMSCONDITIONS: {
                    if ("layout/fragment_terms_conditions_0".equals(tag)) {
                        return new FragmentTermsConditionsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_terms_conditions is invalid. Received: " + tag);
                }
            }
        }
        // null here means the layout is not one of this mapper's, which leaves it to the other
        // mappers.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        // Even for a known layout with a tagged first view, the method goes on to return null; the
        // only effect of this block is the exception for a missing tag.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag that is not in the table.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.LAYOUT_IDS.get(tag);
        // The null check keeps an unknown tag from unboxing null:
        // "layout/fragment_login_two_step_0" gives R.layout.fragment_login_two_step, while
        // "layout/other_0" gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only ids 0 and 1 are present; any other id yields null.
        String tmpVal = BrIdLookup.BR_NAMES.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The 4 is only an initial capacity; the login layouts depend on the base adapters only.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        // Layouts and BR ids that this mapper does not know are looked up in the base-adapters
        // mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    public static class BrIdLookup {
        /**
         * Maps BR ids to their property names: 0 is "_all" and 1 is "viewModel".
         */
        public static final SparseArray<String> BR_NAMES = new SparseArray<String>(2);

        static {
            BR_NAMES.put(0, "_all");
            BR_NAMES.put(1, "viewModel");
        }
    }

    public static class LayoutIdLookup {
        /**
         * The keys must match the tag strings tested in getDataBinder's switch, character for
         * character, or getLayoutId and getDataBinder will disagree about a layout.
         */
        public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(8);

        static {
            // LAYOUT_IDS.put("layout/fragment_biometric_consent_dialog_0", R.layout.fragment_biometric_consent_dialog);
            // LAYOUT_IDS.put("layout/fragment_login_0", R.layout.fragment_login);
            LAYOUT_IDS.put("layout/fragment_login_code_expired_0", R.layout.fragment_login_code_expired);
            LAYOUT_IDS.put("layout/fragment_login_password_0", R.layout.fragment_login_password);
            LAYOUT_IDS.put("layout/fragment_login_too_many_attempts_0", R.layout.fragment_login_too_many_attempts);
            LAYOUT_IDS.put("layout/fragment_login_two_step_0", R.layout.fragment_login_two_step);
            LAYOUT_IDS.put("layout/fragment_multi_state_login_0", R.layout.fragment_multi_state_login);
            LAYOUT_IDS.put("layout/fragment_terms_conditions_0", R.layout.fragment_terms_conditions);
        }
    }
}
