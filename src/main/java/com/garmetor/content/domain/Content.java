/*
 * JPA entity, mapped through its getters, for one content row: publication data plus the counters
 * and earnings totals that ContentDaoImpl ranks and filters on. The scalar siteId and channelId
 * are the writable columns. The site, channel and text associations reuse the same join columns
 * read-only, so a relation changes only by setting the id, and setting the id does not update an
 * already loaded associated object. Two transient helpers derive display values from the
 * associations: the channel name and an absolute URL built from the site.
 */
package com.garmetor.content.domain;

import com.garmetor.channel.domain.Channel;
import com.garmetor.common.base.domain.AbstractDomain;
import com.garmetor.system.domain.CmsSite;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * CMS内容(由CMS写入,本模块读取并累计收益)
 * 表 jc_content: id, title, author, release_time, site_id, channel_id, user_id, status(不可为空), recycle,
 * url, preview_url, icon_url, model_id, real_pay_read, pay_price, trial_reading, total_amount, paid_amount,
 * paid_amount_initial, reward_amount, reward_amount_initial, total_amount_initial, paid_count, reward_count,
 * shares, views, downloads, 以及 create_time, create_user, update_time, update_user, has_deleted(不可为空)。
 * 正文在 jc_content_txt(content_id)。金额单位为毫。
 */
@Entity
@Table(name = "jc_content")
public class Content extends AbstractDomain<Integer> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the database identity column on insert, so it is null on a new instance until
     * that instance has been persisted.
     */
    private Integer id;
    /** 标题 */
    private String title;
    /** 作者 */
    private String author;
    /** 发布时间 */
    private Date releaseTime;
    /** 站点id */
    private Integer siteId;
    /** 栏目id */
    private Integer channelId;
    /** 发布用户id(收益用户) */
    private Integer userId;
    /** 状态(5:已发布) */
    private Integer status;
    /** 是否在回收站 */
    private Boolean recycle = false;
    /** 访问地址(站内相对路径或完整地址) */
    private String url;
    /** 预览地址 */
    private String previewUrl;
    /** 图标地址 */
    private String iconUrl;
    /** 模型id */
    private Integer modelId;
    /** 是否开启付费阅读 */
    private Boolean realPayRead = false;
    /** 付费阅读价格(毫) */
    private Long payPrice;
    /** 试读设置 */
    private Integer trialReading;
    /** 累计收益(扣除平台抽佣) */
    private Long totalAmount;
    /** 付费阅读收益(扣除平台抽佣) */
    private Long paidAmount;
    /** 付费阅读金额 */
    private Long paidAmountInitial;
    /** 打赏收益(扣除平台抽佣) */
    private Long rewardAmount;
    /** 打赏金额 */
    private Long rewardAmountInitial;
    /** 累计金额 */
    private Long totalAmountInitial;
    /** 付费人数 */
    private Integer paidCount;
    /** 打赏人数 */
    private Integer rewardCount;
    /** 分享次数 */
    private Integer shares;
    /** 浏览次数 */
    private Integer views;
    /** 下载次数 */
    private Integer downloads;
    /** 栏目 */
    private Channel channel;
    /** 站点 */
    private CmsSite site;
    /** 正文 */
    private List<ContentTxt> contentTxts;

    @Override
    @Id
    @Column(name = "id", nullable = false, length = 11)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "title", length = 500)
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Column(name = "author", length = 150)
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Column(name = "release_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Date releaseTime) {
        this.releaseTime = releaseTime;
    }

    @Column(name = "site_id")
    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    @Column(name = "channel_id")
    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    @Column(name = "user_id")
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * The column is not nullable and the field has no initializer, so status must be set before a
     * new row is flushed.
     */
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The false initializer keeps this not-null column satisfied for instances created in code;
     * passing null to the setter would break that on flush.
     */
    @Column(name = "recycle", nullable = false, columnDefinition = "bit(1) not null default 0")
    public Boolean getRecycle() {
        return recycle;
    }

    public void setRecycle(Boolean recycle) {
        this.recycle = recycle;
    }

    @Column(name = "url", length = 500)
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Column(name = "preview_url", length = 500)
    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    @Column(name = "icon_url", length = 500)
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Declared not null with a database default, but the field has no initializer, so a new
     * instance holds null unless modelId is set explicitly.
     */
    @Column(name = "model_id", nullable = false, columnDefinition = "int(11) not null default 0")
    public Integer getModelId() {
        return modelId;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    /**
     * This flag, or a totalAmountInitial above zero, decides whether the row is listed by
     * ContentDaoImpl.getProfitCount.
     */
    @Column(name = "real_pay_read", nullable = false, columnDefinition = "bit(1) not null default 0")
    public Boolean getRealPayRead() {
        return realPayRead;
    }

    public void setRealPayRead(Boolean realPayRead) {
        this.realPayRead = realPayRead;
    }

    @Column(name = "pay_price")
    public Long getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(Long payPrice) {
        this.payPrice = payPrice;
    }

    @Column(name = "trial_reading")
    public Integer getTrialReading() {
        return trialReading;
    }

    public void setTrialReading(Integer trialReading) {
        this.trialReading = trialReading;
    }

    /**
     * orderType sorts on this through coalesce(0L), so a null total ranks like zero there; other
     * readers still have to handle null.
     */
    @Column(name = "total_amount")
    public Long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Column(name = "paid_amount")
    public Long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(Long paidAmount) {
        this.paidAmount = paidAmount;
    }

    @Column(name = "paid_amount_initial")
    public Long getPaidAmountInitial() {
        return paidAmountInitial;
    }

    public void setPaidAmountInitial(Long paidAmountInitial) {
        this.paidAmountInitial = paidAmountInitial;
    }

    @Column(name = "reward_amount")
    public Long getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(Long rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    @Column(name = "reward_amount_initial")
    public Long getRewardAmountInitial() {
        return rewardAmountInitial;
    }

    public void setRewardAmountInitial(Long rewardAmountInitial) {
        this.rewardAmountInitial = rewardAmountInitial;
    }

    /**
     * Used in the earnings filter as gt(0), which a null value never satisfies in SQL.
     */
    @Column(name = "total_amount_initial")
    public Long getTotalAmountInitial() {
        return totalAmountInitial;
    }

    public void setTotalAmountInitial(Long totalAmountInitial) {
        this.totalAmountInitial = totalAmountInitial;
    }

    /**
     * getContentTopTen uses this as its ranking key for any sortType other than 1 to 3, with null
     * counted as zero.
     */
    @Column(name = "paid_count")
    public Integer getPaidCount() {
        return paidCount;
    }

    public void setPaidCount(Integer paidCount) {
        this.paidCount = paidCount;
    }

    @Column(name = "reward_count")
    public Integer getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(Integer rewardCount) {
        this.rewardCount = rewardCount;
    }

    /**
     * The database applies the column default of 0 only when no value is inserted; the Java field
     * starts as null, and the ranking queries coalesce null to 0.
     */
    @Column(name = "shares", columnDefinition = "int(11) default 0")
    public Integer getShares() {
        return shares;
    }

    public void setShares(Integer shares) {
        this.shares = shares;
    }

    @Column(name = "views", columnDefinition = "int(11) default 0")
    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    @Column(name = "downloads", columnDefinition = "int(11) default 0")
    public Integer getDownloads() {
        return downloads;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    /**
     * 只读,由channelId写入
     */
    @ManyToOne
    @JoinColumn(name = "channel_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Channel getChannel() {
        // A @ManyToOne is fetched eagerly by default in JPA, so loading a Content also loads its
        // channel; with NO_CONSTRAINT, schema generation creates no foreign key for channel_id.
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * 只读,由siteId写入
     */
    @ManyToOne
    @JoinColumn(name = "site_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public CmsSite getSite() {
        // Same pattern as channel: site_id is shared with the writable siteId and has no generated
        // foreign key. getUrlWhole relies on this association to build an absolute address.
        return site;
    }

    public void setSite(CmsSite site) {
        this.site = site;
    }

    /**
     * 只读
     */
    @OneToMany
    @JoinColumn(name = "content_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    @OrderBy("id")
    public List<ContentTxt> getContentTxts() {
        // A @OneToMany is lazy by default in JPA, so reading this list outside an open persistence
        // context can fail. The rows are ordered by their own id.
        return contentTxts;
    }

    public void setContentTxts(List<ContentTxt> contentTxts) {
        this.contentTxts = contentTxts;
    }

    @Transient
    public String getChannelName() {
        // Returns null when no channel is associated, instead of throwing.
        return channel != null ? channel.getName() : null;
    }

    /**
     * 完整访问地址:url已带协议时原样返回,否则前接站点地址
     */
    @Transient
    public String getUrlWhole() {
        // The url comes back unchanged when it is null, already contains "://", or no site is
        // associated. For example, a relative "/a" with a site becomes the site prefix followed by
        // "/a".
        if (url == null || url.contains("://") || site == null) {
            return url;
        }
        // url is appended verbatim after the prefix from getUrlBuffer(true), so no separator is
        // inserted between them.
        return site.getUrlBuffer(true).append(url).toString();
    }
}
