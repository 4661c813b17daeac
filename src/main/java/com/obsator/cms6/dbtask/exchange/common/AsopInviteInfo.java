/*
 * Serializable holder of one user's invite totals: overall invited people, earnings, and separate
 * student and society counts, with plain accessors.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding or changing members changes it and stops older serialized instances from reading back.
 */
public class AsopInviteInfo implements Serializable {

        private String userId;
        //邀请人数
        private int personNum = 0;
        //收益
        private int earnedMoney = 0;
        //邀请学生
        private int studentNum = 0;
        //邀请社会
        private int societyNum = 0;
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getPersonNum() {
            return personNum;
        }

        /**
         * Each count is set independently; nothing recomputes personNum from studentNum plus
         * societyNum.
         */
        public void setPersonNum(int personNum) {
            this.personNum = personNum;
        }

        public int getEarnedMoney() {
            return earnedMoney;
        }

        public void setEarnedMoney(int earnedMoney) {
            this.earnedMoney = earnedMoney;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public int getSocietyNum() {
            return societyNum;
        }

        public void setSocietyNum(int societyNum) {
            this.societyNum = societyNum;
        }

}
