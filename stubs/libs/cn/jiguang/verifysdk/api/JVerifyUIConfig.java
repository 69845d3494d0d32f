/*
 * Stand-in for the JVerification one-click carrier sign-in SDK (cn.jiguang.verifysdk.api), which no
 * registry here serves. Look of the sign-in page. The stand-in shows no sign-in page, so the builder
 * accepts the settings the app makes and uses none of them.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

public class JVerifyUIConfig {

    private JVerifyUIConfig() {
    }

    public static class Builder {
        public Builder setNavColor(int color) { return this; }

        public Builder setNavReturnImgPath(String path) { return this; }

        public Builder setNavTransparent(boolean transparent) { return this; }

        public Builder setLogoImgPath(String path) { return this; }

        public Builder setLogoWidth(int width) { return this; }

        public Builder setLogoHeight(int height) { return this; }

        public Builder setLogoOffsetY(int offsetY) { return this; }

        public Builder setNumberColor(int color) { return this; }

        public Builder setNumFieldOffsetY(int offsetY) { return this; }

        public Builder setSloganTextColor(int color) { return this; }

        public Builder setSloganOffsetY(int offsetY) { return this; }

        public Builder setLogBtnImgPath(String path) { return this; }

        public Builder setLogBtnTextColor(int color) { return this; }

        public Builder setLogBtnText(String text) { return this; }

        public Builder setLogBtnOffsetY(int offsetY) { return this; }

        public Builder setLogBtnWidth(int width) { return this; }

        public Builder setLogBtnHeight(int height) { return this; }

        public Builder setPrivacyState(boolean checked) { return this; }

        public Builder setUncheckedImgPath(String path) { return this; }

        public Builder setCheckedImgPath(String path) { return this; }

        public Builder setPrivacyCheckboxSize(int size) { return this; }

        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }

        public Builder setPrivacyText(String beforeText, String afterText) { return this; }

        public Builder setPrivacyTextCenterGravity(boolean center) { return this; }

        public Builder setPrivacyTextSize(int size) { return this; }

        public Builder setPrivacyCheckboxInCenter(boolean center) { return this; }

        public Builder setPrivacyOffsetX(int offsetX) { return this; }

        public Builder setPrivacyNavColor(int color) { return this; }

        public Builder setPrivacyNavTitleTextColor(int color) { return this; }

        public Builder setPrivacyStatusBarColorWithNav(boolean withNav) { return this; }

        public Builder setPrivacyNavReturnBtnPath(String path) { return this; }

        /**
         * In the SDK the custom view is added to the sign-in page and the callback fires when it
         * is tapped; here the view is never attached and the callback is never called.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
