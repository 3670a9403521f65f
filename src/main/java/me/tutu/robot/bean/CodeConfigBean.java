/*
 * Wraps a response holding a Status and a CodeConfig. Gson fills codeConfig from the JSON key
 * data, and fills status from the key status.
 */
package me.tutu.robot.bean;

import com.google.gson.annotations.SerializedName;

public class CodeConfigBean {


    private Status status;
    @SerializedName("data")
    private CodeConfig codeConfig;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public CodeConfig getCodeConfig() {
        return codeConfig;
    }

    public void setCodeConfig(CodeConfig codeConfig) {
        this.codeConfig = codeConfig;
    }

}
