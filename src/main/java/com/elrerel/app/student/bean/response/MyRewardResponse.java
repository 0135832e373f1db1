/*
 * Paged reward response: a total points string plus RewardBean entries, whose getter lazily stores
 * an empty ArrayList and never returns null.
 */
package com.elrerel.app.student.bean.response;

import com.elrerel.app.student.bean.RewardBean;
import com.elrerel.library.common.bean.APageRoot;

import java.util.ArrayList;
import java.util.List;

public class MyRewardResponse extends APageRoot {
    private String total_reward;//'string(''),//总奖励积分',
    private List<RewardBean> list;//array()

    public List<RewardBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Unlike the string getters in the beans, a null total reads as "0", so it always shows as a
     * number.
     */
    public String getTotal_reward() {
        return total_reward == null ? "0" : total_reward;
    }

    public void setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
    }

    public void setList(List<RewardBean> list) {
        this.list = list;
    }
}
