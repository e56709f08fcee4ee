/*
 * Records one money movement for a user as a JPA row in jc_pay_incom_detail. Each row holds an
 * amount, whether it is income or expenditure, what it was for and how it was paid. Mapping goes
 * through the annotated getters, and ids are drawn in blocks of ten from a table generator.
 */
package com.garmetor.domain;

import com.garmetor.common.base.domain.AbstractDomain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.TableGenerator;

/**
 * @Description 用户文章支付详情实体类
 */
@Entity
@Table(name = "jc_pay_incom_detail")
public class PayIncomDetail extends AbstractDomain<Integer> implements Serializable {
    private static final long serialVersionUID = 555179171666867211L;
    /**
     * These constants supply the type values. Nothing prevents other numbers from being stored in
     * type.
     */
    public static final int TYPE_INCOME = 1;//收入
    public static final int TYPE_EXPENDITURE = 2;//支出
    /**
     * This is the only payExplain constant. Categories 2 and 3, listed on that field, have no
     * constant in this class.
     */
    public static final int PAY_EXPLAIN_BUY = 1;//购买文章

    /**
     * 主键
     */
    private Integer id;
    /**
     * 金额
     */
    private Long price;
    /**
     * 类型(1:收入,2:支出)
     */
    private Integer type;
    /**
     * 费用类别(1:购买文章,2:打赏小编,3:微信提现 )
     */
    private Integer payExplain;
    /**
     * 支付类型(1:微信充值,2:支付宝充值)
     */
    private Integer payType;
    /**
     * 用户ID
     */
    private Integer userId;

    /**
     * JPA requires a no-argument constructor so it can create instances for the rows it loads.
     */
    public PayIncomDetail() {
    }

    @Override
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @TableGenerator(name = "jc_pay_incom_detail",pkColumnValue = "jc_pay_incom_detail",initialValue = 0,allocationSize = 10)
    @GeneratedValue(strategy = GenerationType.TABLE,generator = "jc_pay_incom_detail")
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * price is a Long with no unit stated in this class. The column is not marked non-null, so a
     * row may hold no amount at all.
     */
    @Column(name = "price")
    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    @Column(name = "type")
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Column(name = "pay_explain")
    public Integer getPayExplain() {
        return payExplain;
    }

    public void setPayExplain(Integer payExplain) {
        this.payExplain = payExplain;
    }

    @Column(name = "pay_type")
    public Integer getPayType() {
        return payType;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Column(name = "user_id")
    public Integer getUserId() {
        return userId;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
}
