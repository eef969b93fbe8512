/*
 * Binds the change-email screen layout: two buttons, the new-email and code inputs, the layout
 * wrapping the code input, a toolbar and an error text. Callers get an instance from either
 * inflate overload or from bind on an existing tree; all paths end in bind, which checks the seven
 * children in declaration order. Construction is all-or-nothing, so every public field of a
 * returned binding refers to a view found in that tree, and a missing child raises a
 * NullPointerException naming its resource instead of returning a partial binding.
 */
package com.elrilor.xiashijsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elrilor.xiashijsq.R;

/**
 * 更改邮箱页面的视图绑定类。
 */
public final class ActivityChangeEmailBinding implements ViewBinding {
    @NonNull // 非空注解
    private final CoordinatorLayout rootView; // 根视图
    @NonNull // non-null
    public final MaterialButton btnSendCode; // 发送验证码按钮
    @NonNull // non-null
    public final MaterialButton btnSubmit; // 提交按钮
    @NonNull // non-null
    public final TextInputEditText etCode; // 验证码输入框
    @NonNull // non-null
    public final TextInputEditText etNewEmail; // 新邮箱输入框
    @NonNull // non-null
    public final TextInputLayout tilCode; // 验证码输入框容器
    @NonNull // non-null
    public final MaterialToolbar toolbar; // 工具栏
    @NonNull // non-null
    public final TextView tvError; // 错误文本

    /**
     * Private so instances come only from bind, which has already verified every argument is
     * present.
     */
    private ActivityChangeEmailBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnSendCode,
            @NonNull MaterialButton btnSubmit, @NonNull TextInputEditText etCode,
            @NonNull TextInputEditText etNewEmail, @NonNull TextInputLayout tilCode,
            @NonNull MaterialToolbar toolbar, @NonNull TextView tvError) {
        this.rootView = rootView;
        this.btnSendCode = btnSendCode;
        this.btnSubmit = btnSubmit;
        this.etCode = etCode;
        this.etNewEmail = etNewEmail;
        this.tilCode = tilCode;
        this.toolbar = toolbar;
        this.tvError = tvError;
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
     * 静态方法：用于创建 ActivityChangeEmailBinding 实例。
     */
    @NonNull
    public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * 静态方法：用于创建 ActivityChangeEmailBinding 实例。
     */
    @NonNull
    public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested, so the root can be
        // added manually below and still be returned; attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_change_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Validation happens only in bind, so inflated and pre-existing trees pass the same
        // checks.
        return bind(root);
    }

    /**
     * 静态方法：用于绑定视图并创建 ActivityChangeEmailBinding 实例。
     */
    @NonNull
    public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
        int id;
        // The label gives every null check one shared exit; because id is reassigned before each
        // lookup, it always names the view that failed, for example R.id.til_code if only the code
        // input layout is missing.
        missingId: {
            id = R.id.btn_send_code;
            MaterialButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
            if (btnSendCode == null) {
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

            id = R.id.et_new_email;
            TextInputEditText etNewEmail = ViewBindings.findChildViewById(rootView, id);
            if (etNewEmail == null) {
                break missingId;
            }

            id = R.id.til_code;
            TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
            if (tilCode == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the root must be a CoordinatorLayout
            // or the cast throws ClassCastException.
            return new ActivityChangeEmailBinding((CoordinatorLayout) rootView, btnSendCode, btnSubmit,
                    etCode, etNewEmail, tilCode, toolbar, tvError);
        }
        // Resolves the ID to its resource name so the exception names the absent view rather than
        // a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
