/*
 * Holds typed references to the shop layout's views. inflate builds R.layout.activity_shop,
 * optionally adds it to a parent, and passes the root to bind. bind finds seven required children
 * by ID in a fixed order and builds the instance through the private constructor. The first child
 * not found ends the lookups with a NullPointerException naming its resource, and the root is cast
 * to CoordinatorLayout.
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
import com.google.android.material.card.MaterialCardView;
import com.elrilor.xiashijsq.R;

/**
 * 商店页面的视图绑定类。
 */
public final class ActivityShopBinding implements ViewBinding {
    @NonNull // 非空注解
    private final CoordinatorLayout rootView; // 根视图
    @NonNull // non-null
    public final MaterialButton btnCheckout; // 结账按钮
    @NonNull // non-null
    public final MaterialCardView cardLoginEntry; // 登录入口卡片
    @NonNull // non-null
    public final MaterialToolbar toolbar; // 工具栏
    @NonNull // non-null
    public final TextView tvUserEmail; // 用户邮箱文本
    @NonNull // non-null
    public final TextView tvVipBadge; // VIP徽章文本
    @NonNull // non-null
    public final TextView tvVipDaysLeft; // VIP剩余天数文本
    @NonNull // non-null
    public final TextView tvVipExpire; // VIP到期文本

    /**
     * Private, so every instance comes from bind with all seven views found.
     */
    private ActivityShopBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton btnCheckout,
            @NonNull MaterialCardView cardLoginEntry,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvUserEmail,
            @NonNull TextView tvVipBadge,
            @NonNull TextView tvVipDaysLeft,
            @NonNull TextView tvVipExpire) {
        this.rootView = rootView;
        this.btnCheckout = btnCheckout;
        this.cardLoginEntry = cardLoginEntry;
        this.toolbar = toolbar;
        this.tvUserEmail = tvUserEmail;
        this.tvVipBadge = tvVipBadge;
        this.tvVipDaysLeft = tvVipDaysLeft;
        this.tvVipExpire = tvVipExpire;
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
     * 静态方法：用于创建 ActivityShopBinding 实例。
     */
    @NonNull
    public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root is detached and the caller attaches
        // it, for example with setContentView.
        return inflate(inflater, null, false);
    }

    /**
     * 静态方法：用于创建 ActivityShopBinding 实例，可选择添加到父容器。
     */
    @NonNull
    public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then calling addView below lets the parent still shape layout
        // params during inflation, while bind gets the layout's root rather than the parent.
        View root = inflater.inflate(R.layout.activity_shop, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 静态方法：用于绑定视图并创建 ActivityShopBinding 实例。
     */
    @NonNull
    public static ActivityShopBinding bind(@NonNull View rootView) {
        int id;
        // The first missing view breaks out with its ID still in id.
        missingId: {
            id = R.id.btn_checkout;
            // Each lookup searches the root's descendants. The declared type, here MaterialButton,
            // is the cast applied to what is found, so a view of another class with this ID throws
            // ClassCastException.
            MaterialButton btnCheckout = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckout == null) {
                break missingId;
            }

            id = R.id.card_login_entry;
            MaterialCardView cardLoginEntry = ViewBindings.findChildViewById(rootView, id);
            if (cardLoginEntry == null) {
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

            id = R.id.tv_vip_days_left;
            TextView tvVipDaysLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDaysLeft == null) {
                break missingId;
            }

            id = R.id.tv_vip_expire;
            TextView tvVipExpire = ViewBindings.findChildViewById(rootView, id);
            if (tvVipExpire == null) {
                break missingId;
            }

            // Reached only after all seven lookups return non-null views.
            return new ActivityShopBinding((CoordinatorLayout) rootView, btnCheckout, cardLoginEntry, toolbar, tvUserEmail, tvVipBadge, tvVipDaysLeft, tvVipExpire);
        }
        // Names the first missing view; for example, a missing tv_vip_expire gives a message
        // ending in ":id/tv_vip_expire". Views later in the order are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
