/*
 * Holds an int code, a message string and a float tbRate with plain accessors. The int field is
 * named Code with a capital C, so any mapping that works by field name sees Code, while the
 * accessors are getCode and setCode.
 */
package me.tutu.robot.bean;

public class CommissionSetupBean {

    private int Code;
    private String message;
    private float tbRate;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public float getTbRate() {
        return tbRate;
    }

    public void setTbRate(float tbRate) {
        this.tbRate = tbRate;
    }
}
