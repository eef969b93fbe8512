/*
 * Holds typed references to the reset-password layout's views. inflate builds
 * R.layout.activity_reset_password, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each required child by ID in a fixed order; if all fourteen are found, it passes
 * them with the root to the private constructor. If any is missing, it throws a
 * NullPointerException naming the first missing resource, so a layout edit that drops or renames
 * one of these IDs fails when the screen is created. The root must be a CoordinatorLayout, since
 * bind casts it.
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
 * 重置密码页面的视图绑定类。
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
    @NonNull // 非空注解
    private final CoordinatorLayout rootView; // 根视图
    @NonNull // non-null
    public final MaterialButton btnSendCode; // 发送验证码按钮
    @NonNull // non-null
    public final MaterialButton btnSubmit; // 提交按钮
    @NonNull // non-null
    public final TextInputEditText etCode; // 验证码输入框
    @NonNull // non-null
    public final TextInputEditText etConfirmPassword; // 确认密码输入框
    @NonNull // non-null
    public final TextInputEditText etEmail; // 邮箱输入框
    @NonNull // non-null
    public final TextInputEditText etNewPassword; // 新密码输入框
    @NonNull // non-null
    public final LinearLayout layoutStrength; // 密码强度显示布局
    @NonNull // non-null
    public final MaterialToolbar toolbar; // 工具栏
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
     * Private, so instances come only from bind, which has already found every argument.
     */
    private ActivityResetPasswordBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton btnSendCode,
            @NonNull MaterialButton btnSubmit,
            @NonNull TextInputEditText etCode,
            @NonNull TextInputEditText etConfirmPassword,
            @NonNull TextInputEditText etEmail,
            @NonNull TextInputEditText etNewPassword,
            @NonNull LinearLayout layoutStrength,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvConfirmMismatch,
            @NonNull TextView tvError,
            @NonNull TextView tvStrengthDigit,
            @NonNull TextView tvStrengthLength,
            @NonNull TextView tvStrengthLower,
            @NonNull TextView tvStrengthUpper) {
        this.rootView = rootView;
        this.btnSendCode = btnSendCode;
        this.btnSubmit = btnSubmit;
        this.etCode = etCode;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etNewPassword = etNewPassword;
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
        // Returns the CoordinatorLayout passed to bind, the view a caller hands to setContentView.
        return rootView;
    }

    /**
     * 静态方法：用于创建 ActivityResetPasswordBinding 实例。
     */
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container until it
        // is attached.
        return inflate(inflater, null, false);
    }

    /**
     * 静态方法：用于创建 ActivityResetPasswordBinding 实例，可选择添加到父容器。
     */
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView lets the parent still supply layout params
        // during inflation. It also means bind always receives the layout's own root rather than
        // the parent.
        View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent is then expected to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 静态方法：用于绑定视图并创建 ActivityResetPasswordBinding 实例。
     */
    @NonNull
    public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
        int id;
        // The first missing view breaks out with its ID still in id.
        missingId: {
            id = R.id.btn_send_code;
            // findChildViewById searches the root's descendants for the ID; a null result means
            // the layout lacks this view.
            MaterialButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
            if (btnSendCode == null) {
                // Breaking here skips the remaining lookups and the constructor and goes straight
                // to the error below.
                break missingId;
            }

            id = R.id.btn_submit;
            MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_code;
            TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_confirm_password;
            TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.et_email;
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.et_new_password;
            TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.layout_strength;
            // findChildViewById is generic, so the variable's declared type, here LinearLayout, is
            // the cast applied to the found view. A view with this ID of another class throws
            // ClassCastException.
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

            // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException
            // if the layout's root is another type.
            return new ActivityResetPasswordBinding((CoordinatorLayout) rootView, btnSendCode, btnSubmit, etCode, etConfirmPassword, etEmail, etNewPassword, layoutStrength, toolbar, tvConfirmMismatch, tvError, tvStrengthDigit, tvStrengthLength, tvStrengthLower, tvStrengthUpper);
        }
        // getResourceName turns the int ID into its full name, so a missing tv_error gives a
        // message ending in ":id/tv_error" after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only the first missing ID; views later in the lookup order may be
        // missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
