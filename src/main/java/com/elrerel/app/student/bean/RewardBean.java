/*
 * Holds one reward record that RewardAdapter reads for type, time and number. Getters return ""
 * for null.
 */
package com.elrerel.app.student.bean;

import java.io.Serializable;

/**
 * 奖励记录
 */
public class RewardBean implements Serializable {

    /**
     * id : id
     * type : 事件类型
     * number : 加分分数
     * time : 时间
     */

    private String id;
    private String type;
    private String number;
    private String time;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        // Kept as a string. RewardAdapter prefixes it with a plus sign, so a missing value shows
        // as just "+".
        return number == null ? "" : number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
