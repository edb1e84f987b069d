/*
 * Models a menu as a Serializable tree: NewMenuBean holds a list of MegBean items, each item may
 * hold a list of GroupListBean groups, and each group holds a list of OptionArrayBean options.
 * Every level implements Serializable, so the whole tree can be serialized in one pass. That works
 * only while each nested type and each field stays serializable, as ArrayList and String are. The
 * classes only hold data: nothing is checked or derived, and each list stays null until a setter
 * or a deserializer fills it.
 */
package com.syleren.android.client.models;

import java.io.Serializable;
import java.util.ArrayList;

public class NewMenuBean implements Serializable {

    /**
     * Null until setMeg is called; getMeg returns this same list object, so changes made through
     * it change this bean.
     */
    private ArrayList<MegBean> meg;

    public ArrayList<MegBean> getMeg() {
        return meg;
    }

    public void setMeg(ArrayList<MegBean> meg) {
        this.meg = meg;
    }

    /**
     * One menu item. isGroup and isDiscount are ints rather than booleans, and nothing here limits
     * them to particular values.
     */
    public static class MegBean implements Serializable {
        private String unit;
        private int isGroup;
        private int isDiscount;
        private String remark;
        private String proname;
        /**
         * The two prices sit side by side; nothing here chooses between them or checks that
         * discountPrice is below price.
         */
        private double discountPrice;
        private double price;
        private String tempOptionName;
        private String greenId;
        /**
         * Defaults to 0; setCount accepts any int, including negatives.
         */
        private int count;

        /**
         * Null rather than empty for items whose groups were never set, so iterating it needs a
         * null check.
         */
        private ArrayList<GroupListBean> groupList;

        public int getCount() {
            return count;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public String getGreenId() {
            return greenId;
        }

        public ArrayList<GroupListBean> getGroupList() {
            return groupList;
        }

        public int getIsDiscount() {
            return isDiscount;
        }

        public int getIsGroup() {
            return isGroup;
        }

        public double getPrice() {
            return price;
        }

        public String getProname() {
            return proname;
        }

        public String getRemark() {
            return remark;
        }

        public String getTempOptionName() {
            return tempOptionName;
        }

        public String getUnit() {
            return unit;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setGreenId(String greenId) {
            this.greenId = greenId;
        }

        public void setGroupList(ArrayList<GroupListBean> groupList) {
            this.groupList = groupList;
        }

        public void setIsDiscount(int isDiscount) {
            this.isDiscount = isDiscount;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTempOptionName(String tempOptionName) {
            this.tempOptionName = tempOptionName;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * A named group of options whose optionArray is stored as given, not copied.
         */
        public static class GroupListBean implements Serializable {
            private String groupId;
            private String groupName;
            private ArrayList<OptionArrayBean> optionArray;

            public GroupListBean() {
            }

            /**
             * Keeps the caller's list itself, so later changes to that list show through
             * getOptionArray.
             */
            public GroupListBean(String groupId, String groupName, ArrayList<OptionArrayBean> optionArray) {
                this.groupId = groupId;
                this.groupName = groupName;
                this.optionArray = optionArray;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public ArrayList<OptionArrayBean> getOptionArray() {
                return optionArray;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setOptionArray(ArrayList<OptionArrayBean> optionArray) {
                this.optionArray = optionArray;
            }

            /**
             * One chosen option; the two-argument constructor takes the id first, then the name.
             */
            public static class OptionArrayBean implements Serializable {
                private String optionId;
                private String optionName;

                /**
                 * Leaves both fields null until the setters are called.
                 */
                public OptionArrayBean() {
                }

                public OptionArrayBean(String optionId, String optionName) {
                    this.optionId = optionId;
                    this.optionName = optionName;
                }

                public String getOptionId() {
                    return optionId;
                }

                public String getOptionName() {
                    return optionName;
                }

                public void setOptionId(String optionId) {
                    this.optionId = optionId;
                }

                public void setOptionName(String optionName) {
                    this.optionName = optionName;
                }
            }
        }
    }
}
