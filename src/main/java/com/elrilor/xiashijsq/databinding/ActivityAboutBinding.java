/*
 * Wraps the inflated about-screen layout and exposes its root and five child views as final
 * fields, set once in the private constructor. Both inflate overloads funnel into bind, which
 * looks up each child by resource ID in a fixed order and builds the binding only when all five
 * are found; the first missing one raises a NullPointerException naming it.
 */
package com.elrilor.xiashijsq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.elrilor.xiashijsq.R;

/**
 * 关于页面的视图绑定类。
 */
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot, the method ViewBinding requires.
     */
    @NonNull // 表示非空注解，确保该对象不可为空
    private final CoordinatorLayout rootView; // 根视图
    @NonNull // non-null
    public final TextView copyrightText; // 版权文本
    @NonNull // non-null
    public final ImageView illustration; // 插画图
    @NonNull // non-null
    public final TextView titleText; // 标题文本
    @NonNull // non-null
    public final MaterialToolbar toolbar; // 工具栏
    @NonNull // non-null
    public final TextView websiteText; // 网站文本

    /**
     * 私有构造函数，用于初始化ActivityAboutBinding类的实例。
     */
    private ActivityAboutBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView copyrightText,
            @NonNull ImageView illustration, @NonNull TextView titleText, @NonNull MaterialToolbar toolbar,
            @NonNull TextView websiteText) {
        this.rootView = rootView;
        this.copyrightText = copyrightText;
        this.illustration = illustration;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.websiteText = websiteText;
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
     * 静态方法：用于创建 ActivityAboutBinding 实例。
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, producing a standalone view tree.
        return inflate(inflater, null, false);
    }

    /**
     * 静态方法：用于创建 ActivityAboutBinding 实例，可选择添加到父容器。
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can derive the root's layout params from it, but
        // attaching is always done by the explicit addView below, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 将视图绑定到AboutBinding对象。
     */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the missing
        // resource; for example, if titleText is absent, id equals R.id.titleText on exit.
        missingId: {
            id = R.id.copyrightText;
            TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
            if (copyrightText == null) {
                break missingId;
            }

            id = R.id.illustration;
            ImageView illustration = ViewBindings.findChildViewById(rootView, id);
            if (illustration == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.websiteText;
            TextView websiteText = ViewBindings.findChildViewById(rootView, id);
            if (websiteText == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast assumes the layout root is a
            // CoordinatorLayout and throws ClassCastException otherwise.
            return new ActivityAboutBinding((CoordinatorLayout) rootView, copyrightText, illustration, titleText, toolbar,
                    websiteText);
        }
        // Turns the numeric ID into its resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
