/*
 * Holds one settings entry: a label, an icon value, a control type and a check state, each with a
 * getter and a setter. The fields start as empty text, zero and false, so each getter returns
 * these until its setter runs, and a setter given null stores null.
 */
package com.mirara.models.datamodels.settings;

public final class Settings {
    private String settingLabel = "";
    private Integer settingIcon = 0;
    private String controlType = "";
    private Boolean checkState = false;

    public final Boolean getCheckState() {
        return this.checkState;
    }

    public final String getControlType() {
        return this.controlType;
    }

    public final Integer getSettingIcon() {
        return this.settingIcon;
    }

    public final String getSettingLabel() {
        return this.settingLabel;
    }

    public final void setCheckState(Boolean checkState) {
        this.checkState = checkState;
    }

    public final void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public final void setSettingIcon(Integer settingIcon) {
        this.settingIcon = settingIcon;
    }

    public final void setSettingLabel(String settingLabel) {
        this.settingLabel = settingLabel;
    }
}
