/*
 * JPA entity mapped to jc_pay_detail_statistic that holds one row of payment totals for one piece
 * of content on one day, keyed by a content id and a date string. The mapping annotations sit on
 * the getters, so the provider reads and writes state through these getters and setters rather
 * than through the fields. The content link shares the content_id column with the scalar id. The
 * channel object has no column at all, and ids come from a table generator.
 */
package com.garmetor.domain;

import com.garmetor.channel.domain.Channel;
import com.garmetor.common.base.domain.AbstractDomain;
import com.garmetor.content.domain.Content;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * @Description 内容付费明细统计实体类(每个内容每天一条)
 */
@Entity
@Table(name = "jc_pay_detail_statistic")
public class PayDetailStatistic extends AbstractDomain<Integer> implements Serializable {

    private static final long serialVersionUID = 2978164300514877512L;

    /**
     * 主键
     */
    private Integer id;
    /**
     * 内容id
     */
    private Integer contentId;
    /**
     * 内容
     */
    private Content content;
    /**
     * 栏目id
     */
    private Integer channelId;
    /**
     * 栏目(仅用于展示，不持久化)
     */
    private Channel channel;
    /**
     * 统计日期(yyyy-MM-dd)
     */
    private String statisticsDate;
    /**
     * 内容作者
     */
    private String contentUser;
    /**
     * 支付总金额
     */
    private Long payAmount;
    /**
     * 付费阅读金额
     */
    private Long readAmount;
    /**
     * 打赏金额
     */
    private Long rewardAmount;
    /**
     * 最后支付时间
     */
    private Date lastPayTime;

    public PayDetailStatistic() {
    }

    /**
     * The id is drawn from the generator-table row keyed "jc_pay_detail_statistic". With
     * allocationSize 10 the provider reserves ten values per trip to that table, so ids are not
     * guaranteed to be consecutive.
     */
    @Override
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @TableGenerator(name = "jc_pay_detail_statistic", pkColumnValue = "jc_pay_detail_statistic", initialValue = 0, allocationSize = 10)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "jc_pay_detail_statistic")
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * contentId owns the content_id column: changing it is what changes the stored link to the
     * content.
     */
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
        return content;
    }

    /**
     * Assigning a Content here changes only the in-memory object, because the join column is
     * neither insertable nor updatable. Set contentId as well to keep the two in step.
     * NO_CONSTRAINT means schema generation creates no foreign key, so a row can point at content
     * that no longer exists.
     */
    public void setContent(Content content) {
        this.content = content;
    }

    @Column(name = "channel_id")
    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    @Transient
    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * Ten characters fit the yyyy-MM-dd form exactly. Because that form is fixed-width and
     * zero-padded, comparing two such strings orders them by date.
     */
    @Column(name = "statistics_date", length = 10)
    public String getStatisticsDate() {
        return statisticsDate;
    }

    public void setStatisticsDate(String statisticsDate) {
        this.statisticsDate = statisticsDate;
    }

    @Column(name = "content_user", length = 150)
    public String getContentUser() {
        return contentUser;
    }

    public void setContentUser(String contentUser) {
        this.contentUser = contentUser;
    }

    @Column(name = "pay_amount")
    public Long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(Long payAmount) {
        this.payAmount = payAmount;
    }

    @Column(name = "read_amount")
    public Long getReadAmount() {
        return readAmount;
    }

    public void setReadAmount(Long readAmount) {
        this.readAmount = readAmount;
    }

    @Column(name = "reward_amount")
    public Long getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(Long rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    /**
     * TIMESTAMP keeps both the day and the time of day of the java.util.Date, whereas
     * statisticsDate holds only the day.
     */
    @Column(name = "last_pay_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(Date lastPayTime) {
        this.lastPayTime = lastPayTime;
    }
}
