/*
 * Anti-addiction dialog built from a CommonDialog builder, with no behaviour beyond the parent's.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

import com.dalrerio.mixsdk.sdk.dialog.CommonDialog;

/** The anti-addiction tips dialog. */
public class UpdateTipsDialog extends CommonDialog {
    public UpdateTipsDialog(Builder builder) {
        super(builder);
    }
}
