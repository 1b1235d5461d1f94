/*
 * Stand-in for the one-key phone sign-in service's page settings (see OneKeyLoginManager): the
 * Builder keeps each value under its setter's name, less "set", and the custom views in order.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    private final Map<String, Object> values;
    private final List<CustomView> customViews;

    private ShanYanUIConfig(Builder builder) {
        values = builder.values;
        customViews = builder.customViews;
    }

    /** The value given to the setter of that name less "set", e.g. get("logoHidden"); null if unset. */
    public Object get(String name) {
        return values.get(name);
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public static class CustomView {
        public final View view;
        public final boolean finishOnClick;
        public final ShanYanCustomInterface onClick;

        CustomView(View view, boolean finishOnClick, ShanYanCustomInterface onClick) {
            this.view = view;
            this.finishOnClick = finishOnClick;
            this.onClick = onClick;
        }
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<String, Object>();
        private final List<CustomView> customViews = new ArrayList<CustomView>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        /**
         * Only the size and the dialog flag are kept here; offsetX, offsetY and isBottom are
         * ignored, while the real builder also uses them to place the dialog window.
         */
        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) {
            put("dialogWidth", width);
            put("dialogHeight", height);
            return put("isDialog", isDialog);
        }

        public Builder setNavColor(int color) {
            return put("navColor", color);
        }

        public Builder setNavText(String text) {
            return put("navText", text);
        }

        public Builder setNavTextColor(int color) {
            return put("navTextColor", color);
        }

        public Builder setNavReturnImgPath(Drawable drawable) {
            return put("navReturnImgPath", drawable);
        }

        public Builder setNavReturnImgHidden(boolean hidden) {
            return put("navReturnImgHidden", hidden);
        }

        public Builder setAuthNavHidden(boolean hidden) {
            return put("authNavHidden", hidden);
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            return put("authBGImgPath", drawable);
        }

        public Builder setLogoImgPath(Drawable drawable) {
            return put("logoImgPath", drawable);
        }

        public Builder setLogoWidth(int width) {
            return put("logoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return put("logoHeight", height);
        }

        public Builder setLogoOffsetX(int offset) {
            return put("logoOffsetX", offset);
        }

        public Builder setLogoOffsetY(int offset) {
            return put("logoOffsetY", offset);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("logoHidden", hidden);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setNumFieldOffsetX(int offset) {
            return put("numFieldOffsetX", offset);
        }

        public Builder setNumFieldOffsetY(int offset) {
            return put("numFieldOffsetY", offset);
        }

        public Builder setNumFieldWidth(int width) {
            return put("numFieldWidth", width);
        }

        public Builder setNumberSize(int size) {
            return put("numberSize", size);
        }

        public Builder setLogBtnText(String text) {
            return put("logBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("logBtnTextColor", color);
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            return put("logBtnImgPath", drawable);
        }

        public Builder setLogBtnOffsetY(int offset) {
            return put("logBtnOffsetY", offset);
        }

        public Builder setLogBtnTextSize(int size) {
            return put("logBtnTextSize", size);
        }

        public Builder setLogBtnWidth(int width) {
            return put("logBtnWidth", width);
        }

        public Builder setLogBtnHeight(int height) {
            return put("logBtnHeight", height);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("appPrivacyOne", new String[]{name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("appPrivacyTwo", new String[]{name, url});
        }

        public Builder setPrivacyOffsetBottomY(int offset) {
            return put("privacyOffsetBottomY", offset);
        }

        public Builder setPrivacyOffsetY(int offset) {
            return put("privacyOffsetY", offset);
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            return put("uncheckedImgPath", drawable);
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            return put("checkedImgPath", drawable);
        }

        public Builder setSloganTextColor(int color) {
            return put("sloganTextColor", color);
        }

        public Builder setSloganOffsetX(int offset) {
            return put("sloganOffsetX", offset);
        }

        public Builder setSloganOffsetY(int offset) {
            return put("sloganOffsetY", offset);
        }

        public Builder setSloganTextSize(int size) {
            return put("sloganTextSize", size);
        }

        /**
         * The type flag is ignored in this stub; the real builder uses it to decide where on the
         * page the custom view goes.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean type, ShanYanCustomInterface onClick) {
            customViews.add(new CustomView(view, finishOnClick, onClick));
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
