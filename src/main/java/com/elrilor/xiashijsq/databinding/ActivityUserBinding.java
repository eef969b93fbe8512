/*
 * Holds typed references to the user page's views so callers avoid repeated lookups. A caller
 * either inflates the layout through one of the inflate overloads or passes an existing root to
 * bind. Both paths end in bind, which looks up nine required child views by ID and throws a
 * NullPointerException naming the first one it cannot find. Once built, the instance does not
 * change, and getRoot returns the inflated CoordinatorLayout for an activity to pass to
 * setContentView.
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
import com.elrilor.xiashijsq.R;

/**
 * 用户中心页面的视图绑定类。
 */
public final class ActivityUserBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, the single accessor the ViewBinding
     * interface asks for.
     */
    @NonNull // 非空注解
    private final CoordinatorLayout rootView; // 根视图
    @NonNull // non-null
    public final MaterialButton btnChangeEmail; // 修改邮箱按钮
    @NonNull // non-null
    public final MaterialButton btnChangePassword; // 修改密码按钮
    @NonNull // non-null
    public final MaterialButton btnLogout; // 退出登录按钮
    @NonNull // non-null
    public final MaterialButton btnMyOrders; // 我的订单按钮
    @NonNull // non-null
    public final MaterialButton btnRefundPolicy; // 退款政策按钮
    @NonNull // non-null
    public final MaterialToolbar toolbar; // 工具栏
    @NonNull // non-null
    public final TextView tvUserEmail; // 用户邮箱文本
    @NonNull // non-null
    public final TextView tvVipBadge; // VIP徽章文本
    @NonNull // non-null
    public final TextView tvVipStatus; // VIP状态文本

    /**
     * Private so that bind is the only way to build an instance, which means every field was found
     * in the layout before the object exists.
     */
    private ActivityUserBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton btnChangeEmail,
            @NonNull MaterialButton btnChangePassword,
            @NonNull MaterialButton btnLogout,
            @NonNull MaterialButton btnMyOrders,
            @NonNull MaterialButton btnRefundPolicy,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvUserEmail,
            @NonNull TextView tvVipBadge,
            @NonNull TextView tvVipStatus) {
        this.rootView = rootView;
        this.btnChangeEmail = btnChangeEmail;
        this.btnChangePassword = btnChangePassword;
        this.btnLogout = btnLogout;
        this.btnMyOrders = btnMyOrders;
        this.btnRefundPolicy = btnRefundPolicy;
        this.toolbar = toolbar;
        this.tvUserEmail = tvUserEmail;
        this.tvVipBadge = tvVipBadge;
        this.tvVipStatus = tvVipStatus;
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
     * 静态方法：用于创建 ActivityUserBinding 实例。
     */
    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout params are not resolved
        // against any container; suited to setContentView.
        return inflate(inflater, null, false);
    }

    /**
     * 静态方法：用于创建 ActivityUserBinding 实例，可选择添加到父容器。
     */
    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view by hand afterwards.
        // LayoutInflater returns the parent when it attaches the view itself, but bind needs the
        // layout's own root.
        View root = inflater.inflate(R.layout.activity_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 静态方法：用于绑定视图并创建 ActivityUserBinding 实例。
     */
    @NonNull
    public static ActivityUserBinding bind(@NonNull View rootView) {
        // Holds the ID of the view currently being looked up, so after a break it names the
        // missing one.
        int id;
        // The first missing view breaks out with its ID still in id.
        missingId: {
            // Each step sets id before its lookup. For example, if tv_user_email is absent, the
            // first six lookups succeed, id is left at R.id.tv_user_email, and control jumps past
            // the block to the error path.
            id = R.id.btn_change_email;
            MaterialButton btnChangeEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnChangeEmail == null) {
                break missingId;
            }

            id = R.id.btn_change_password;
            MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.btn_logout;
            MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.btn_my_orders;
            MaterialButton btnMyOrders = ViewBindings.findChildViewById(rootView, id);
            if (btnMyOrders == null) {
                break missingId;
            }

            id = R.id.btn_refund_policy;
            MaterialButton btnRefundPolicy = ViewBindings.findChildViewById(rootView, id);
            if (btnRefundPolicy == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_user_email;
            TextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvUserEmail == null) {
                break missingId;
            }

            id = R.id.tv_vip_badge;
            TextView tvVipBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvVipBadge == null) {
                break missingId;
            }

            id = R.id.tv_vip_status;
            TextView tvVipStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvVipStatus == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // the given root is not a CoordinatorLayout.
            return new ActivityUserBinding((CoordinatorLayout) rootView, btnChangeEmail, btnChangePassword, btnLogout, btnMyOrders, btnRefundPolicy, toolbar, tvUserEmail, tvVipBadge, tvVipStatus);
        }
        // getResourceName turns the integer ID back into its package:type/name form, so the
        // message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
