package com.microsoft.intune.mam;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int intune_default_background = 2131099883;
        public static final int intune_default_button_color = 2131099884;

        private color() {
        }
    }

    public static final class dimen {
        public static final int offline_startup_app_icon_container_inset = 2131165665;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int offline_startup_app_icon_container = 2131231200;

        private drawable() {
        }
    }

    public static final class id {
        public static final int offline_logo_textView = 2131362420;

        private id() {
        }
    }

    public static final class layout {
        public static final int wg_offline_startup_blocked = 2131558729;

        private layout() {
        }
    }

    public static final class raw {
        public static final int intune_mam_manifest = 2131820544;

        private raw() {
        }
    }

    public static final class string {
        public static final int intune_account_disallowed = 2131886304;
        public static final int intune_account_disallowed_fmt = 2131886305;
        public static final int intune_account_removed_fmt = 2131886306;
        public static final int intune_allowed_account_explanation = 2131886307;
        public static final int intune_allowed_accounts_description = 2131886308;
        public static final int intune_allowed_accounts_explanation_all_added = 2131886309;
        public static final int intune_allowed_accounts_title = 2131886310;
        public static final int wg_offline_branding_managed_by = 2131887129;
        public static final int wg_offline_cancel = 2131887130;
        public static final int wg_offline_close = 2131887131;
        public static final int wg_offline_get_the_app = 2131887132;
        public static final int wg_offline_go_back = 2131887133;
        public static final int wg_offline_initialization_failure = 2131887134;
        public static final int wg_offline_mamca_failed_message = 2131887135;
        public static final int wg_offline_mamca_failed_title = 2131887136;
        public static final int wg_offline_must_restart = 2131887137;
        public static final int wg_offline_ok = 2131887138;
        public static final int wg_offline_policy_required_message = 2131887139;
        public static final int wg_offline_sharing_blocked_dialog_text = 2131887140;
        public static final int wg_offline_sharing_blocked_dialog_title = 2131887141;
        public static final int wg_offline_show_diagnostics_message = 2131887142;
        public static final int wg_offline_ssp_install_required_message = 2131887143;
        public static final int wg_offline_ssp_removed_notify_system_wipe = 2131887144;
        public static final int wg_offline_ssp_removed_notify_wipe = 2131887145;

        private string() {
        }
    }

    public static final class style {
        public static final int MAMActivityBaseTheme = 2131951917;
        public static final int MAMAlertDialogTheme = 2131951918;
        public static final int MAMButton = 2131951919;
        public static final int MAMDialogTheme = 2131951920;
        public static final int MAMDialogWithTrasparentBackground = 2131951921;

        private style() {
        }
    }
}
