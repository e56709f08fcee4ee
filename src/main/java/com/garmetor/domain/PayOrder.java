/*
 * JPA entity mapped to jc_pay_order, one payment order against a piece of content, either paid
 * reading or a tip. It stores scalar ids for content, payer and channel, each alongside a
 * read-only many-to-one link on the same column. It also holds its own copies of the content title
 * and channel name, the charged and rake amounts, integer codes for status, type and pay method,
 * and timestamps. It keeps the payment platform's serial number and a flag saying whether income
 * sharing has been handled. As in the other entities, annotations on the getters make the provider
 * use property access.
 */
package com.garmetor.domain;

import com.garmetor.auth.domain.CoreUser;
import com.garmetor.channel.domain.Channel;
import com.garmetor.common.base.domain.AbstractDomain;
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
 * @Description 支付订单实体类
 */
@Entity
@Table(name = "jc_pay_order")
public class PayOrder extends AbstractDomain<Integer> implements Serializable {

    private static final long serialVersionUID = 6114306152381290217L;

    /**
     * 订单类型(1:付费阅读,2:打赏)，与PayContentSettle.TYPE_*及PayIncomDetail.payExplain取值一致
     */
    public static final int TYPE_PAID = 1;
    /**
     * TYPE_PAID and TYPE_REWARD are primitive ints while getType returns Integer. So getType() ==
     * TYPE_PAID unboxes and throws NullPointerException when type is null.
     * Integer.valueOf(TYPE_PAID).equals(getType()) returns false instead.
     */
    public static final int TYPE_REWARD = 2;

    /**
     * 主键
     */
    private Integer id;
    /**
     * 订单号
     */
    private String code;
    /**
     * 内容id
     */
    private Integer contentId;
    /**
     * 内容
     */
    private Content content;
    /**
     * 支付用户id(匿名打赏时为空)
     */
    private Integer userId;
    /**
     * 支付用户
     */
    private CoreUser user;
    /**
     * 栏目id
     */
    private Integer channelId;
    /**
     * 栏目
     */
    private Channel channel;
    /**
     * 内容标题
     */
    private String contentTitle;
    /**
     * 栏目名称
     */
    private String channelName;
    /**
     * 实付金额
     */
    private Long realAmount;
    /**
     * 平台抽佣金额，未开启平台分成时为0
     */
    private Long rakePrice = 0L;
    /**
     * 状态(1:未支付,2:已支付)
     */
    private Integer status;
    /**
     * 类型(1:付费阅读,2:打赏)
     */
    private Integer type;
    /**
     * 支付方式(1:支付宝,2:微信,101:余额)
     */
    private Integer payType;
    /**
     * 支付时间
     */
    private LocalDateTime payTime;
    /**
     * 下单时间
     */
    private LocalDateTime placeOrderTime;
    /**
     * 订单过期时间
     */
    private LocalDateTime timeExpire;
    /**
     * 支付平台交易流水号
     */
    private String transactionSerialNum;
    /**
     * 下单ip
     */
    private String ip;
    /**
     * ip所在地区
     */
    private String address;
    /**
     * 是否已处理分成收益，未处理的由补偿任务重试
     */
    private Boolean dealWithIncome = Boolean.FALSE;

    public PayOrder() {
    }

    /**
     * Ids come from the "jc_pay_order" generator row in blocks of ten, so they are not guaranteed
     * to be consecutive.
     */
    @Override
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @TableGenerator(name = "jc_pay_order", pkColumnValue = "jc_pay_order", initialValue = 0, allocationSize = 10)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "jc_pay_order")
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The mapping puts no unique constraint or length on code, so a generated schema uses the JPA
     * default length of 255 and does not itself reject duplicate codes.
     */
    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "content_id")
    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    /**
     * Read-only: the row is written through contentId. Loaded eagerly, because the order is read
     * again after its transaction has ended.
     */
    @ManyToOne
    @JoinColumn(name = "content_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Content getContent() {
        return content;
    }

    /**
     * Like content, the user and channel links below are read-only views of their id columns.
     * Setting the object does not change the stored id, and NO_CONSTRAINT means no database
     * foreign key backs the link.
     */
    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * userId is null for anonymous tips, and the user link then loads as null too.
     */
    @Column(name = "user_id")
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @ManyToOne
    @JoinColumn(name = "user_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public CoreUser getUser() {
        return user;
    }

    public void setUser(CoreUser user) {
        this.user = user;
    }

    @Column(name = "channel_id")
    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    /**
     * Unlike PayDetailStatistic, the channel here is a mapped read-only link, so it is filled on
     * load from channel_id.
     */
    @ManyToOne
    @JoinColumn(name = "channel_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * contentTitle and channelName are columns of their own. Nothing in this class refreshes them
     * from the linked Content or Channel, so they keep what was written with the order even after
     * a rename.
     */
    @Column(name = "content_title")
    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    @Column(name = "channel_name")
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Column(name = "real_amount")
    public Long getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(Long realAmount) {
        this.realAmount = realAmount;
    }

    /**
     * The 0L default applies only to objects built with new. Since the provider loads through
     * setRakePrice, a NULL in rake_price comes back as null here.
     */
    @Column(name = "rake_price")
    public Long getRakePrice() {
        return rakePrice;
    }

    public void setRakePrice(Long rakePrice) {
        this.rakePrice = rakePrice;
    }

    /**
     * status, type and payType are bare Integer codes with no enum or range check in the entity,
     * so any number given is stored as is.
     */
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Column(name = "type")
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Column(name = "pay_type")
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    @Column(name = "pay_time")
    public LocalDateTime getPayTime() {
        return payTime;
    }

    public void setPayTime(LocalDateTime payTime) {
        this.payTime = payTime;
    }

    @Column(name = "place_order_time")
    public LocalDateTime getPlaceOrderTime() {
        return placeOrderTime;
    }

    public void setPlaceOrderTime(LocalDateTime placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    /**
     * timeExpire is only stored. Nothing in the entity compares it with the current time, so
     * expiry is judged by whatever code reads it.
     */
    @Column(name = "time_expire")
    public LocalDateTime getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(LocalDateTime timeExpire) {
        this.timeExpire = timeExpire;
    }

    @Column(name = "transaction_serial_num")
    public String getTransactionSerialNum() {
        return transactionSerialNum;
    }

    public void setTransactionSerialNum(String transactionSerialNum) {
        this.transactionSerialNum = transactionSerialNum;
    }

    /**
     * ip and address are free text with the default column length.
     */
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

    /**
     * As with rakePrice, the FALSE default covers only new objects, and a loaded NULL arrives as
     * null. Boolean.TRUE.equals(getDealWithIncome()) treats both null and FALSE as not yet
     * handled.
     */
    @Column(name = "deal_with_income")
    public Boolean getDealWithIncome() {
        return dealWithIncome;
    }

    public void setDealWithIncome(Boolean dealWithIncome) {
        this.dealWithIncome = dealWithIncome;
    }
}
