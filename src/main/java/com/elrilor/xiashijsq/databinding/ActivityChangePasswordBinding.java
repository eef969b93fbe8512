/*
 * Binds the change-password screen layout, exposing the submit button, the old, new and confirm
 * password inputs, the password-strength container with its four hint texts, the mismatch and
 * error texts, and a toolbar. Both inflate overloads create the tree and hand it to bind, which
 * looks up all twelve children one by one in declaration order. Only when every lookup succeeds
 * does the private constructor store them in final fields, so a returned binding never holds a
 * null view. If any child is absent, bind stops at the first one missing and throws a
 * NullPointerException carrying that view's resource name, leaving later children unchecked.
 */
package com.elrilor.xiashijsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.elrilor.xiashijsq.R;

/**
 * 更改密码页面的视图绑定类。
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, unlike the child views, which are public fields.
     */
    @NonNull // 非空注解
    private final CoordinatorLayout rootView; // 根视图
    @NonNull // non-null
    public final MaterialButton btnSubmit; // 提交按钮
    @NonNull // non-null
    public final TextInputEditText etConfirmPassword; // 确认密码输入框
    @NonNull // non-null
    public final TextInputEditText etNewPassword; // 新密码输入框
    @NonNull // non-null
    public final TextInputEditText etOldPassword; // 旧密码输入框
    /**
     * Container for the four strength hint texts below; it is bound separately from them, so the
     * layout must provide both the container ID and each hint ID.
     */
    @NonNull // non-null
    public final LinearLayout layoutStrength; // 密码强度显示布局
    @NonNull // non-null
    public final MaterialToolbar toolbar; // 工具栏
    /**
     * Bound independently of tvError, so the layout must define both IDs even though both are
     * error-style texts.
     */
    @NonNull // non-null
    public final TextView tvConfirmMismatch; // 确认密码不匹配提示
    @NonNull // non-null
    public final TextView tvError; // 错误信息显示
    @NonNull // non-null
    public final TextView tvStrengthDigit; // 密码强度数字提示
    @NonNull // non-null
    public final TextView tvStrengthLength; // 密码长度提示
    @NonNull // non-null
    public final TextView tvStrengthLower; // 密码小写字母提示
    @NonNull // non-null
    public final TextView tvStrengthUpper; // 密码大写字母提示

    /**
     * Private so instances come only from bind; each argument has already been checked non-null
     * there, matching the NonNull annotations on the fields.
     */
    private ActivityChangePasswordBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton btnSubmit, @NonNull TextInputEditText etConfirmPassword,
            @NonNull TextInputEditText etNewPassword, @NonNull TextInputEditText etOldPassword,
            @NonNull LinearLayout layoutStrength, @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvConfirmMismatch, @NonNull TextView tvError,
            @NonNull TextView tvStrengthDigit, @NonNull TextView tvStrengthLength,
            @NonNull TextView tvStrengthLower, @NonNull TextView tvStrengthUpper) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etConfirmPassword = etConfirmPassword;
        this.etNewPassword = etNewPassword;
        this.etOldPassword = etOldPassword;
        this.layoutStrength = layoutStrength;
        this.toolbar = toolbar;
        this.tvConfirmMismatch = tvConfirmMismatch;
        this.tvError = tvError;
        this.tvStrengthDigit = tvStrengthDigit;
        this.tvStrengthLength = tvStrengthLength;
        this.tvStrengthLower = tvStrengthLower;
        this.tvStrengthUpper = tvStrengthUpper;
    }

    /**
     * 获取根视图对象。
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * 静态方法：用于创建 ActivityChangePasswordBinding 实例。
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to calling the three-argument overload with a null parent and attachToParent
        // false.
        return inflate(inflater, null, false);
    }

    /**
     * 静态方法：用于创建 ActivityChangePasswordBinding 实例。
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to compute the root's layout params; attaching is always done by
        // addView below so the returned root is the inflated layout itself, and attachToParent
        // true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups happen in bind, so both overloads and callers binding an existing tree share
        // one validation path.
        return bind(root);
    }

    /**
     * 静态方法：用于绑定视图并创建 ActivityChangePasswordBinding 实例。
     */
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        // Twelve lookups share this labeled block's single failure exit; id is overwritten before
        // each lookup, so on exit it holds the first ID not found, for example
        // R.id.layout_strength when the strength container is missing even if all later hints
        // exist.
        missingId: {
            id = R.id.btn_submit;
            MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_confirm_password;
            TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.et_new_password;
            TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.et_old_password;
            TextInputEditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
            if (etOldPassword == null) {
                break missingId;
            }

            id = R.id.layout_strength;
            LinearLayout layoutStrength = ViewBindings.findChildViewById(rootView, id);
            if (layoutStrength == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_confirm_mismatch;
            TextView tvConfirmMismatch = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmMismatch == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_strength_digit;
            TextView tvStrengthDigit = ViewBindings.findChildViewById(rootView, id);
            if (tvStrengthDigit == null) {
                break missingId;
            }

            id = R.id.tv_strength_length;
            TextView tvStrengthLength = ViewBindings.findChildViewById(rootView, id);
            if (tvStrengthLength == null) {
                break missingId;
            }

            id = R.id.tv_strength_lower;
            TextView tvStrengthLower = ViewBindings.findChildViewById(rootView, id);
            if (tvStrengthLower == null) {
                break missingId;
            }

            id = R.id.tv_strength_upper;
            TextView tvStrengthUpper = ViewBindings.findChildViewById(rootView, id);
            if (tvStrengthUpper == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned views; the cast requires the layout
            // root to be a CoordinatorLayout and throws ClassCastException for any other root
            // passed to bind.
            return new ActivityChangePasswordBinding((CoordinatorLayout) rootView, btnSubmit, etConfirmPassword,
                    etNewPassword, etOldPassword, layoutStrength, toolbar, tvConfirmMismatch, tvError,
                    tvStrengthDigit, tvStrengthLength, tvStrengthLower, tvStrengthUpper);
        }
        // Converts the failed ID to its resource name so the exception message identifies which
        // required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
