/*
 * JPA entity for one settlement record per paid order: who paid, who earns, the split between
 * platform rake and author share, and whether the amount is settled yet. payOrderOf copies the
 * order fields and computes the split. It then checks the pay configuration to decide whether
 * settlement waits for a cycle of days or counts as done at once, and runs preCreate before
 * returning. The content association is read-only and follows contentId.
 */
package com.garmetor.domain;

import com.garmetor.common.base.domain.AbstractDomain;
import com.garmetor.constants.JeepayConstant;
import com.garmetor.content.domain.Content;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * @Description 内容结算记录实体类(每笔已支付订单一条)
 */
@Entity
@Table(name = "jc_pay_content_settle")
public class PayContentSettle extends AbstractDomain<Integer> implements Serializable {

    private static final long serialVersionUID = -4790862319245180154L;

    /**
     * 类型(1:付费阅读,2:打赏)，与PayOrder.TYPE_*取值一致
     */
    public static final Integer TYPE_PAID_READING = 1;
    public static final Integer TYPE_REWARD = 2;

    /**
     * 搜索类型(1:用户名,2:支付账号,3:订单号)
     */
    public static final Integer NAME_TYPE_USER = 1;
    public static final Integer NAME_TYPE_PAY_ACCOUNT = 2;
    public static final Integer NAME_TYPE_ORDER_CODE = 3;

    /**
     * 主键
     */
    private Integer id;
    /**
     * 订单号
     */
    private String orderCode;
    /**
     * 内容id
     */
    private Integer contentId;
    /**
     * 内容
     */
    private Content content;
    /**
     * 支付用户id
     */
    private Integer payUserId;
    /**
     * 收益用户id(内容作者)
     */
    private Integer receiveUserId;
    /**
     * 支付用户名
     */
    private String userName;
    /**
     * 支付账号(支付平台交易流水号)
     */
    private String payAccount;
    /**
     * 支付ip
     */
    private String ip;
    /**
     * ip所在地区
     */
    private String address;
    /**
     * 支付方式(1:支付宝,2:微信,101:余额)
     */
    private Integer payType;
    /**
     * 类型(1:付费阅读,2:打赏)
     */
    private Integer type;
    /**
     * 支付金额
     */
    private Long payAmount;
    /**
     * 平台分成金额
     */
    private Long rakeAmount;
    /**
     * 用户分成金额
     */
    private Long userAmount;
    /**
     * 结算周期(天)
     */
    private Integer settleCycle;
    /**
     * 结算日期，无结算周期时为空
     */
    private LocalDateTime settleDate;
    /**
     * 是否已结算
     */
    private Boolean settleAccountsFlag;

    /**
     * No-argument constructor needed by JPA; payOrderOf also uses it and fills every field through
     * setters.
     */
    public PayContentSettle() {
    }

    /**
     * 由已支付订单生成结算记录
     * 平台分成开启且结算周期大于0时(与订单核算同一条件)，支付金额计入待结算，到结算日期再结算；
     * 否则收益已直接计入余额，记录即为已结算
     *
     * @param payOrder  已支付订单
     * @param payConfig 支付配置
     * @return 结算记录
     */
    public static PayContentSettle payOrderOf(PayOrder payOrder, PayConfig payConfig) {
        // cycle is true only when a config exists, its platform flag equals JeepayConstant.TRUE,
        // and platformDay is positive. For example, platformDay 7 gives true, while 0 or null
        // gives false and the record is marked settled.
        boolean cycle = payConfig != null && JeepayConstant.TRUE.equals(payConfig.getPlatform())
                && payConfig.getPlatformDay() != null && payConfig.getPlatformDay() > 0;
        // A missing rake counts as zero, so the author share is then the whole real amount.
        long rake = payOrder.getRakePrice() == null ? 0L : payOrder.getRakePrice();
        PayContentSettle settle = new PayContentSettle();
        settle.setOrderCode(payOrder.getCode());
        settle.setContentId(payOrder.getContentId());
        // Throws NullPointerException if the order's content association is null, so the order
        // must carry its content.
        settle.setReceiveUserId(payOrder.getContent().getUserId());
        settle.setPayUserId(payOrder.getUserId());
        // The user name stays null when the order has no associated user.
        settle.setUserName(payOrder.getUser() != null ? payOrder.getUser().getUsername() : null);
        settle.setPayAccount(payOrder.getTransactionSerialNum());
        settle.setIp(payOrder.getIp());
        settle.setAddress(payOrder.getAddress());
        settle.setPayType(payOrder.getPayType());
        settle.setType(payOrder.getType());
        settle.setPayAmount(payOrder.getRealAmount());
        settle.setRakeAmount(rake);
        // Unboxing throws NullPointerException if the real amount is null. For example, a real
        // amount of 1000 with a rake of 150 stores a userAmount of 850.
        settle.setUserAmount(payOrder.getRealAmount() - rake);
        if (cycle) {
            // When no pay time is recorded, the current time starts the cycle. A payment at time T
            // with platformDay 7 settles at T plus 7 days, at the same time of day.
            LocalDateTime payTime = payOrder.getPayTime() != null ? payOrder.getPayTime() : LocalDateTime.now();
            settle.setSettleCycle(payConfig.getPlatformDay());
            settle.setSettleDate(payTime.plusDays(payConfig.getPlatformDay()));
        }
        // The flag is the negation of cycle, so deferred records start unsettled, while immediate
        // ones keep settleCycle and settleDate null.
        settle.setSettleAccountsFlag(!cycle);
        // The inherited preCreate hook runs once, after every field is filled and before the
        // record is handed back.
        settle.preCreate();
        return settle;
    }

    @Override
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @TableGenerator(name = "jc_pay_content_settle", pkColumnValue = "jc_pay_content_settle", initialValue = 0, allocationSize = 10)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "jc_pay_content_settle")
    public Integer getId() {
        // Ids come from a table-based generator keyed by this table name, which reserves blocks of
        // 10, so stored ids can skip values.
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "order_code")
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    @Column(name = "content_id")
    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    /**
     * Read-only: the row is written through contentId.
     */
    @ManyToOne
    @JoinColumn(name = "content_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Content getContent() {
        // content_id is shared with contentId and marked non-insertable, so calling setContent
        // alone writes nothing; the factory sets contentId for that reason.
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    @Column(name = "pay_user_id")
    public Integer getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(Integer payUserId) {
        this.payUserId = payUserId;
    }

    @Column(name = "receive_user_id")
    public Integer getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(Integer receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    @Column(name = "user_name")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = "pay_account")
    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    @Column(name = "ip")
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Column(name = "address")
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Column(name = "pay_type")
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    @Column(name = "type")
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Column(name = "pay_amount")
    public Long getPayAmount() {
        // For records built by payOrderOf, rakeAmount plus userAmount equals this value.
        return payAmount;
    }

    public void setPayAmount(Long payAmount) {
        this.payAmount = payAmount;
    }

    @Column(name = "rake_amount")
    public Long getRakeAmount() {
        return rakeAmount;
    }

    public void setRakeAmount(Long rakeAmount) {
        this.rakeAmount = rakeAmount;
    }

    @Column(name = "user_amount")
    public Long getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(Long userAmount) {
        this.userAmount = userAmount;
    }

    @Column(name = "settle_cycle")
    public Integer getSettleCycle() {
        return settleCycle;
    }

    public void setSettleCycle(Integer settleCycle) {
        this.settleCycle = settleCycle;
    }

    @Column(name = "settle_date")
    public LocalDateTime getSettleDate() {
        return settleDate;
    }

    public void setSettleDate(LocalDateTime settleDate) {
        this.settleDate = settleDate;
    }

    @Column(name = "settle_accounts_flag")
    public Boolean getSettleAccountsFlag() {
        // Boxed value: payOrderOf always sets it, but a row whose column is null loads as null
        // here.
        return settleAccountsFlag;
    }

    public void setSettleAccountsFlag(Boolean settleAccountsFlag) {
        this.settleAccountsFlag = settleAccountsFlag;
    }
}
