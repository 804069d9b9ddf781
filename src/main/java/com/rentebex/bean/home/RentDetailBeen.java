/*
 * Nests one rent record in three levels. The outer holder has code, msg, success and data.
 * DataBean adds several URL strings, a status int, a RentBean and a list of FplxListBean entries,
 * and RentBean carries a ContractBean. Every accessor returns or stores its field as is, with no
 * copying, parsing or validation, so a reader walks getData(), then getRent(), then getContract(),
 * checking each result for null. Fields that share a name across levels, such as adjustedAmount,
 * companyName, remark, state and id, are separate fields and are never kept in step.
 */
package com.rentebex.bean.home;

import java.util.List;

public class RentDetailBeen {

    /**
     * code is a String and success is a boolean, held apart. Setting one never changes the other,
     * and success reads false until it is set.
     */
    private String code;
    /**
     * data stays null until setData is called, so getData().getRent() throws NullPointerException
     * on a holder whose data was never set or was set to null.
     */
    private DataBean data;
    /**
     * msg is an independent String that may be null; nothing here derives it from code or success.
     */
    private String msg;
    private boolean success;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * DataBean is a static nested class, so its instances are created without any enclosing
     * RentDetailBeen and are linked to one only through setData.
     */
    public static class DataBean {

        /**
         * curStatus is a primitive int, so an unset value reads 0 and cannot be told apart from an
         * explicit 0.
         */
        private int curStatus;
        /**
         * msUrl, uploadDir, webUrl, imgUrl and imgFileUrl are stored verbatim. No joining with
         * relative paths and no format check happens here, so any combining of a base with a path
         * falls to callers.
         */
        private String msUrl;
        private RentBean rent;
        private String uploadDir;
        private String webUrl;
        private String imgUrl;
        private String imgFileUrl;
        /**
         * fplxList is kept by reference, because the setter stores the caller's list object
         * itself. Later changes to that list show through getFplxList, and the field stays null
         * rather than empty until it is set.
         */
        private List<FplxListBean> fplxList;

        public int getCurStatus() {
            return curStatus;
        }

        public String getMsUrl() {
            return msUrl;
        }

        public RentBean getRent() {
            return rent;
        }

        public String getUploadDir() {
            return uploadDir;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgFileUrl() {
            return imgFileUrl;
        }

        public List<FplxListBean> getFplxList() {
            return fplxList;
        }

        /**
         * setCurStatus accepts any int, negatives included; no range check happens here.
         */
        public void setCurStatus(int curStatus) {
            this.curStatus = curStatus;
        }

        public void setMsUrl(String msUrl) {
            this.msUrl = msUrl;
        }

        public void setRent(RentBean rent) {
            this.rent = rent;
        }

        public void setUploadDir(String uploadDir) {
            this.uploadDir = uploadDir;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setImgFileUrl(String imgFileUrl) {
            this.imgFileUrl = imgFileUrl;
        }

        /**
         * Passing null clears the list, while an empty list is stored as is, so callers reading it
         * may need to handle both null and empty.
         */
        public void setFplxList(List<FplxListBean> fplxList) {
            this.fplxList = fplxList;
        }

        /**
         * RentBean holds one record's flat fields plus a nested ContractBean. Each field carries
         * only what was set, and none is computed from another.
         */
        public static class RentBean {

            /**
             * adjustedAmount, money and payMoney are boxed Double values, so each may be null. For
             * example, with money set to 100.0 and payMoney never set, the expression money -
             * payMoney unboxes null and throws NullPointerException.
             */
            private Double adjustedAmount;
            private String auth;
            private String bill;
            /**
             * The String fields whose names end in Id, such as businessId, companyId, createId,
             * nodeId, payOrderId, preUserId and turnToOperatorId, are held verbatim. No lookup or
             * check against other records happens here.
             */
            private String businessId;
            /**
             * bussinessType keeps this spelling in the field and in both accessors. Any code that
             * matches on the bean property name derived from getBussinessType must use it as
             * written.
             */
            private String bussinessType;
            /**
             * comName and companyName are two separate String fields, and setting one leaves the
             * other unchanged. ContractBean keeps its own company and companyName, which are also
             * independent of these.
             */
            private String comName;
            private String companyId;
            private String companyName;
            private String content;
            /**
             * contract and contractId are independent. Nothing checks that contractId equals
             * contract.getId(), and either can be null while the other is set.
             */
            private ContractBean contract;
            private String contractId;
            private String contractname;
            private String contracttel;
            private String createId;
            private String creater;
            private String endOperationId;
            /**
             * endTime, starttime, planStartTime, planEndTime, serviceTime and updateTime are plain
             * Strings with no parsing. compareTo orders them character by character, so "10:00"
             * sorts before "9:30" because '1' precedes '9'. That order matches time order only
             * when every value uses the same fixed-width format.
             */
            private String endTime;
            private String ender;
            private String flowName;
            private String id;
            /**
             * integral is a String, so numeric use needs parsing, and Integer.parseInt throws on a
             * null or non-numeric value.
             */
            private String integral;
            /**
             * isCreater, isFirstNode and isManagersId are ints rather than booleans. Any int is
             * accepted and an unset value reads 0, so testing one as a flag means comparing it
             * against a number.
             */
            private int isCreater;
            private int isFirstNode;
            private int isManagersId;
            /**
             * managersId is a String while isManagersId is a separate int; setting one leaves the
             * other unchanged.
             */
            private String managersId;
            private String meetingroomId;
            private Double money;
            private String nodeId;
            private String nodeName;
            private String number;
            /**
             * orderState (a String), orderType (an int) and state (an int) are three separate
             * values. None is derived from another, and the two ints read 0 until they are set.
             */
            private String orderState;
            private int orderType;
            private Double payMoney;
            private String payOrderId;
            private String payType;
            /**
             * picture1, picture2 and picture3 are three fixed slots rather than a list. Unused
             * slots stay null, and a fourth value would need a new field with its own accessor
             * pair.
             */
            private String picture1;
            private String picture2;
            private String picture3;
            private String planEndTime;
            /**
             * planEndTime1 and planStartTime1 are ints kept alongside the String fields
             * planEndTime and planStartTime. Setting one form never updates the other, so the two
             * can disagree.
             */
            private int planEndTime1;
            private String planStartTime;
            private int planStartTime1;
            private String preUserId;
            /**
             * remark and remark2 are separate free-text fields. ContractBean has its own remark,
             * which is likewise independent.
             */
            private String remark;
            private String remark2;
            private String serviceTime;
            private String serviceType;
            private String starttime;
            /**
             * This state is separate from ContractBean.state, and both are ints that default to 0.
             */
            private int state;
            private String theType;
            private String topic;
            private String turnToOperatorId;
            private String updateTime;

            /**
             * getAdjustedAmount returns the boxed value. Assigning it to a primitive double
             * unboxes it and throws NullPointerException when nothing was set.
             */
            public Double getAdjustedAmount() {
                return adjustedAmount;
            }

            public String getAuth() {
                return auth;
            }

            public String getBill() {
                return bill;
            }

            public String getBusinessId() {
                return businessId;
            }

            public String getBussinessType() {
                return bussinessType;
            }

            public String getComName() {
                return comName;
            }

            public String getCompanyId() {
                return companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getContent() {
                return content;
            }

            /**
             * getContract returns the stored ContractBean itself, so changes made through it
             * change this RentBean's contract.
             */
            public ContractBean getContract() {
                return contract;
            }

            public String getContractId() {
                return contractId;
            }

            public String getContractname() {
                return contractname;
            }

            public String getContracttel() {
                return contracttel;
            }

            public String getCreateId() {
                return createId;
            }

            public String getCreater() {
                return creater;
            }

            public String getEndOperationId() {
                return endOperationId;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getEnder() {
                return ender;
            }

            public String getFlowName() {
                return flowName;
            }

            public String getId() {
                return id;
            }

            public String getIntegral() {
                return integral;
            }

            public int getIsCreater() {
                return isCreater;
            }

            public int getIsFirstNode() {
                return isFirstNode;
            }

            public int getIsManagersId() {
                return isManagersId;
            }

            public String getManagersId() {
                return managersId;
            }

            public String getMeetingroomId() {
                return meetingroomId;
            }

            public Double getMoney() {
                return money;
            }

            public String getNodeId() {
                return nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public String getNumber() {
                return number;
            }

            public String getOrderState() {
                return orderState;
            }

            public int getOrderType() {
                return orderType;
            }

            public Double getPayMoney() {
                return payMoney;
            }

            public String getPayOrderId() {
                return payOrderId;
            }

            public String getPayType() {
                return payType;
            }

            public String getPicture1() {
                return picture1;
            }

            public String getPicture2() {
                return picture2;
            }

            public String getPicture3() {
                return picture3;
            }

            public String getPlanEndTime() {
                return planEndTime;
            }

            public int getPlanEndTime1() {
                return planEndTime1;
            }

            public String getPlanStartTime() {
                return planStartTime;
            }

            public int getPlanStartTime1() {
                return planStartTime1;
            }

            public String getPreUserId() {
                return preUserId;
            }

            public String getRemark() {
                return remark;
            }

            public String getRemark2() {
                return remark2;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public String getServiceType() {
                return serviceType;
            }

            public String getStarttime() {
                return starttime;
            }

            public int getState() {
                return state;
            }

            public String getTheType() {
                return theType;
            }

            public String getTopic() {
                return topic;
            }

            public String getTurnToOperatorId() {
                return turnToOperatorId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            /**
             * The setters for the Double fields accept null, which clears the value rather than
             * setting it to zero.
             */
            public void setAdjustedAmount(Double adjustedAmount) {
                this.adjustedAmount = adjustedAmount;
            }

            public void setAuth(String auth) {
                this.auth = auth;
            }

            public void setBill(String bill) {
                this.bill = bill;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setBussinessType(String bussinessType) {
                this.bussinessType = bussinessType;
            }

            public void setComName(String comName) {
                this.comName = comName;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContract(ContractBean contract) {
                this.contract = contract;
            }

            public void setContractId(String contractId) {
                this.contractId = contractId;
            }

            public void setContractname(String contractname) {
                this.contractname = contractname;
            }

            public void setContracttel(String contracttel) {
                this.contracttel = contracttel;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setEndOperationId(String endOperationId) {
                this.endOperationId = endOperationId;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setEnder(String ender) {
                this.ender = ender;
            }

            public void setFlowName(String flowName) {
                this.flowName = flowName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setIsCreater(int isCreater) {
                this.isCreater = isCreater;
            }

            public void setIsFirstNode(int isFirstNode) {
                this.isFirstNode = isFirstNode;
            }

            public void setIsManagersId(int isManagersId) {
                this.isManagersId = isManagersId;
            }

            public void setManagersId(String managersId) {
                this.managersId = managersId;
            }

            public void setMeetingroomId(String meetingroomId) {
                this.meetingroomId = meetingroomId;
            }

            public void setMoney(Double money) {
                this.money = money;
            }

            public void setNodeId(String nodeId) {
                this.nodeId = nodeId;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setOrderState(String orderState) {
                this.orderState = orderState;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public void setPayMoney(Double payMoney) {
                this.payMoney = payMoney;
            }

            public void setPayOrderId(String payOrderId) {
                this.payOrderId = payOrderId;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public void setPicture1(String picture1) {
                this.picture1 = picture1;
            }

            public void setPicture2(String picture2) {
                this.picture2 = picture2;
            }

            public void setPicture3(String picture3) {
                this.picture3 = picture3;
            }

            public void setPlanEndTime(String planEndTime) {
                this.planEndTime = planEndTime;
            }

            /**
             * setPlanEndTime1 stores any int, negatives included, and does not touch planEndTime.
             */
            public void setPlanEndTime1(int planEndTime1) {
                this.planEndTime1 = planEndTime1;
            }

            public void setPlanStartTime(String planStartTime) {
                this.planStartTime = planStartTime;
            }

            public void setPlanStartTime1(int planStartTime1) {
                this.planStartTime1 = planStartTime1;
            }

            public void setPreUserId(String preUserId) {
                this.preUserId = preUserId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRemark2(String remark2) {
                this.remark2 = remark2;
            }

            public void setServiceTime(String serviceTime) {
                this.serviceTime = serviceTime;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTheType(String theType) {
                this.theType = theType;
            }

            public void setTopic(String topic) {
                this.topic = topic;
            }

            public void setTurnToOperatorId(String turnToOperatorId) {
                this.turnToOperatorId = turnToOperatorId;
            }

            /**
             * setUpdateTime stores the String as given. Changing other fields never refreshes
             * updateTime.
             */
            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * ContractBean is nested inside RentBean only as a type. Being a static nested class,
             * its instances exist apart from any RentBean and are linked to one only through
             * setContract.
             */
            public static class ContractBean {

                /**
                 * adjustedAmount and annualrent are boxed Doubles and may be null. deposit and
                 * meterPrice are Strings, so they need parsing before any arithmetic.
                 */
                private Double adjustedAmount;
                private Double annualrent;
                /**
                 * area is a String, so comparing or summing areas requires parsing first.
                 */
                private String area;
                /**
                 * begindate, enddate, mianzubegindate, mianzuenddate, renewDate and taxDate are
                 * unparsed Strings. Nothing here checks that a begin value comes before its
                 * matching end value.
                 */
                private String begindate;
                private String buildNo;
                private String company;
                private String companyName;
                private String deposit;
                private String enddate;
                private String id;
                private String inpark;
                /**
                 * isRoom is an int, so any int is accepted and an unset value reads 0.
                 */
                private int isRoom;
                private String meterPrice;
                private String mianzubegindate;
                private String mianzuenddate;
                private String orderNo;
                private String parkName;
                private String remark;
                private String renewDate;
                private String roomNo;
                /**
                 * state and taxNum are primitive ints that read 0 until set, so a missing value is
                 * indistinguishable from an explicit 0.
                 */
                private int state;
                private String taxDate;
                private int taxNum;
                /**
                 * taxperiod is a String while taxNum is an int. The two are set independently, and
                 * nothing keeps them consistent.
                 */
                private String taxperiod;

                public Double getAdjustedAmount() {
                    return adjustedAmount;
                }

                public Double getAnnualrent() {
                    return annualrent;
                }

                public String getArea() {
                    return area;
                }

                public String getBegindate() {
                    return begindate;
                }

                public String getBuildNo() {
                    return buildNo;
                }

                public String getCompany() {
                    return company;
                }

                public String getCompanyName() {
                    return companyName;
                }

                public String getDeposit() {
                    return deposit;
                }

                public String getEnddate() {
                    return enddate;
                }

                public String getId() {
                    return id;
                }

                public String getInpark() {
                    return inpark;
                }

                public int getIsRoom() {
                    return isRoom;
                }

                public String getMeterPrice() {
                    return meterPrice;
                }

                public String getMianzubegindate() {
                    return mianzubegindate;
                }

                public String getMianzuenddate() {
                    return mianzuenddate;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public String getParkName() {
                    return parkName;
                }

                public String getRemark() {
                    return remark;
                }

                public String getRenewDate() {
                    return renewDate;
                }

                public String getRoomNo() {
                    return roomNo;
                }

                public int getState() {
                    return state;
                }

                public String getTaxDate() {
                    return taxDate;
                }

                public int getTaxNum() {
                    return taxNum;
                }

                public String getTaxperiod() {
                    return taxperiod;
                }

                /**
                 * This setter writes only the contract's adjustedAmount; RentBean.adjustedAmount
                 * keeps whatever it held.
                 */
                public void setAdjustedAmount(Double adjustedAmount) {
                    this.adjustedAmount = adjustedAmount;
                }

                public void setAnnualrent(Double annualrent) {
                    this.annualrent = annualrent;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public void setBegindate(String begindate) {
                    this.begindate = begindate;
                }

                public void setBuildNo(String buildNo) {
                    this.buildNo = buildNo;
                }

                public void setCompany(String company) {
                    this.company = company;
                }

                public void setCompanyName(String companyName) {
                    this.companyName = companyName;
                }

                public void setDeposit(String deposit) {
                    this.deposit = deposit;
                }

                public void setEnddate(String enddate) {
                    this.enddate = enddate;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setInpark(String inpark) {
                    this.inpark = inpark;
                }

                public void setIsRoom(int isRoom) {
                    this.isRoom = isRoom;
                }

                public void setMeterPrice(String meterPrice) {
                    this.meterPrice = meterPrice;
                }

                public void setMianzubegindate(String mianzubegindate) {
                    this.mianzubegindate = mianzubegindate;
                }

                public void setMianzuenddate(String mianzuenddate) {
                    this.mianzuenddate = mianzuenddate;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }

                public void setParkName(String parkName) {
                    this.parkName = parkName;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setRenewDate(String renewDate) {
                    this.renewDate = renewDate;
                }

                public void setRoomNo(String roomNo) {
                    this.roomNo = roomNo;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public void setTaxDate(String taxDate) {
                    this.taxDate = taxDate;
                }

                public void setTaxNum(int taxNum) {
                    this.taxNum = taxNum;
                }

                public void setTaxperiod(String taxperiod) {
                    this.taxperiod = taxperiod;
                }
            }
        }

        /**
         * Each FplxListBean is one entry of DataBean's fplxList. All six fields are Strings,
         * stored as given and null until set.
         */
        public static class FplxListBean {

            private String createDate;
            private String dataName;
            private String dataType;
            /**
             * dataType and dataTypeId are separate fields, and nothing ties one to the other.
             */
            private String dataTypeId;
            /**
             * dataValue is a String, so numeric use needs parsing by the caller.
             */
            private String dataValue;
            private String id;

            public String getCreateDate() {
                return createDate;
            }

            public String getDataName() {
                return dataName;
            }

            public String getDataType() {
                return dataType;
            }

            public String getDataTypeId() {
                return dataTypeId;
            }

            public String getDataValue() {
                return dataValue;
            }

            public String getId() {
                return id;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setDataName(String dataName) {
                this.dataName = dataName;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public void setDataTypeId(String dataTypeId) {
                this.dataTypeId = dataTypeId;
            }

            public void setDataValue(String dataValue) {
                this.dataValue = dataValue;
            }

            /**
             * This id belongs to the list entry alone; nothing here links it to RentBean.id or
             * ContractBean.id.
             */
            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
