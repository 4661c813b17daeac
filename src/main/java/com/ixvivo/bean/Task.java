/*
 * Describes a task, together with shop and sharing data, as an entity for the xUtils database
 * layer: @Table maps the class to table "task", each @Column names the column for its field, and
 * @Transient fields stay in memory only. Objects are built either empty, keeping field defaults
 * such as "0" for isNiced, isCollected, userid and isTop, or through the long constructor that
 * copies its arguments into the publish, location and image fields. All other data arrives through
 * public fields or setters, which store values unchanged. Several counters and prices are
 * primitives that default to 0, while the shop and share amounts are boxed and start as null.
 */
package com.ixvivo.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;
import java.util.Map;

/**
 * Table name used when Task rows are created, saved and queried; changing it points reads and
 * writes at a different table.
 */
@Table(name = "task") 
public class Task extends BaseEntity {
	 
	  private static final long serialVersionUID = 1780917451329752403L;

	    /**
	     * The column name given here, not the Java field name, is what the database sees, so
	     * renaming the field alone keeps the same column.
	     */
	    @Column(column = "title") 
		public String title;
	    @Column(column = "description") 
	    public  String description;
	    @Column(column = "createTime") 
	    public String createTime;
	    @Column(column = "detail") 
	    public String detail;
	    @Column(column = "commentSize") 
	    public int commentSize;
	    @Column(column = "niceSize") 
	    public int niceSize;
	    @Column(column = "personNum") 
	    public int personNum;
	    @Column(column = "price") 
	    public double price;
	    @Column(column = "publisherId") 
	    public String publisherId;
	    @Column(column = "publisherType") 
	    public String publisherType;
	    @Column(column = "publisherVip") 
	    public String publisherVip;
	    /**
	     * Transient, so it is never written to the task table; anything stored here is lost once
	     * the object is saved and read back.
	     */
	    @Transient
	    public String taskHasAttention;
	    /**
	     * Private but still mapped, read and written through getMarkSize and setMarkSize; defaults
	     * to 0.
	     */
	    @Column(column = "markSize")
	    private int markSize;
	    /**
	     * Kept as a String, unlike personNum which is an int; parse it before comparing it as a
	     * number.
	     */
	    @Column(column = "requirePersonNum") 
	    private String requirePersonNum;
	    @Column(column = "isEnrolled") 
	    private String isEnrolled;	
	    
	    /**
	     * View count held only in memory; it defaults to 0 and is not persisted.
	     */
	    @Transient
	    public int viewNumbers;
	    
	    @Column(column = "status") 
	    public String status;
	    
	    @Column(column = "isAttention") 
	    private String isAttention;
	    
	    public String getPublisherId() {
			return publisherId;
		}


		public void setPublisherId(String publisherId) {
			this.publisherId = publisherId;
		}


		/**
		 * Nested user object marked transient, so it is not stored in the task row and has to be
		 * attached again after loading.
		 */
		@Transient
	    public UserInfo userInfo;
	    @Column(column = "enrollStartTime") 
	    public String enrollStartTime;
	    
	    @Column(column = "enrollEndTime") 
	    public String enrollEndTime;
	    
	    /**
	     * A primitive double that reads 0.0 when unset; the separate orderTimeShop field is a
	     * boxed Double that starts as null.
	     */
	    @Column(column = "orderTime") 
	    public double orderTime;
	    
	    /**
	     * feedBackUserId and commentUserNickName are transient strings, set and read only through
	     * their accessors.
	     */
	    @Transient
	    private String feedBackUserId;

	    /** Id of the user who takes part in (executes) the task. */
	    @Transient
	    private String executorId;
	    
	    @Transient
	    private String commentUserNickName;
	    
	    
	    @Column(column = "rule") 
	    public String rule;
	    
	    @Transient
	    public  List<Comment> commentList;
	    
	    @Column(column = "executionMode") 
	    public String executionMode;
	    
	    @Column(column = "taskType") 
	    public String taskType;
	    
	    @Transient
	    private String opType;
	    
	    /**
	     * Defaults to "0", so an object never given a value reads "0" rather than null;
	     * isCollected, userid and isTop use the same default.
	     */
	    @Column(column = "isNiced") 
	    private String isNiced="0";

	    @Column(column = "taskGiveup") 
	    public String taskGiveup;
	    
	    /**
	     * Boxed and transient: null until set, so check it before unboxing.
	     */
	    @Transient
	    private Integer submittedNum;

		public String getShopId() {
			return shopId;
		}


		public String getIsTopShop() {
			return isTopShop;
		}


		public Double getOrderTimeShop() {
			return orderTimeShop;
		}


		public String getRewardType() {
			return rewardType;
		}


		public String getIsDisplay() {
			return isDisplay;
		}


		public String getReadSize() {
			return readSize;
		}


		/**
		 * Writes the same isComment field as setIsComment; the two setters are interchangeable.
		 */
		public void setComment(boolean isComment) {
			this.isComment = isComment;
		}


		public void setShopId(String shopId) {
			this.shopId = shopId;
		}


		public void setIsTopShop(String isTopShop) {
			this.isTopShop = isTopShop;
		}


		public void setOrderTimeShop(Double orderTimeShop) {
			this.orderTimeShop = orderTimeShop;
		}


		public void setRewardType(String rewardType) {
			this.rewardType = rewardType;
		}


		public void setIsDisplay(String isDisplay) {
			this.isDisplay = isDisplay;
		}


		public void setReadSize(String readSize) {
			this.readSize = readSize;
		}

		private String shopId; 
		private Double shareLeavePrice;
		private Double shareBaseNumber;
		private int shareCounts;
		private double allPrice;
		private double sharePice;

		public String getCollectTime() {
			return collectTime;
		}


		public void setCollectTime(String collectTime) {
			this.collectTime = collectTime;
		}


		public double getAllSumPrice() {
			return allSumPrice;
		}


		public void setAllSumPrice(double allSumPrice) {
			this.allSumPrice = allSumPrice;
		}


		public Double getShareLeavePrice() {
			return shareLeavePrice;
		}


		public void setShareLeavePrice(Double shareLeavePrice) {
			this.shareLeavePrice = shareLeavePrice;
		}


		public Double getShareBaseNumber() {
			return shareBaseNumber;
		}


		public void setShareBaseNumber(Double shareBaseNumber) {
			this.shareBaseNumber = shareBaseNumber;
		}


		public int getShareCounts() {
			return shareCounts;
		}


		public void setShareCounts(int shareCounts) {
			this.shareCounts = shareCounts;
		}


		public double getAllPrice() {
			return allPrice;
		}


		public void setAllPrice(double allPrice) {
			this.allPrice = allPrice;
		}


		public double getSharePice() {
			return sharePice;
		}


		public void setSharePice(double sharePice) {
			this.sharePice = sharePice;
		}

		/**
		 * Returns the stored map itself, so changes made through it show up on this task; the
		 * field is transient and null until set.
		 */
		public Map<String, Object> getExpandMap() {
			return expandMap;
		}

		public void setExpandMap(Map<String, Object> expandMap) {
			this.expandMap = expandMap;
		}


		public String getIsSubmit() {
			return isSubmit;
		}


		public void setIsSubmit(String isSubmit) {
			this.isSubmit = isSubmit;
		}


		public String getFrom() {
			return from;
		}


		public void setFrom(String from) {
			this.from = from;
		}


		public String getOpType() {
			return opType;
		}


		public void setOpType(String opType) {
			this.opType = opType;
		}
		public String getRequirePersonNum() {
			return requirePersonNum;
		}


		public void setRequirePersonNum(String requirePersonNum) {
			this.requirePersonNum = requirePersonNum;
		}

		
		public String getEnrollTime() {
			return enrollTime;
		}


		public void setEnrollTime(String enrollTime) {
			this.enrollTime = enrollTime;
		}


		public String getTitle() {
			return title;
		}


		public void setTitle(String title) {
			this.title = title;
		}


		public String getDescription() {
			return description;
		}


		public void setDescription(String description) {
			this.description = description;
		}


		public String getCreateTime() {
			return createTime;
		}


		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}


		public String getDetail() {
			return detail;
		}


		public void setDetail(String detail) {
			this.detail = detail;
		}


		public int getPersonNum() {
			return personNum;
		}


		public void setPersonNum(int personNum) {
			this.personNum = personNum;
		}


		public double getPrice() {
			return price;
		}


		public void setPrice(double price) {
			this.price = price;
		}


		public double getOrderTime() {
			return orderTime;
		}


		public void setOrderTime(double orderTime) {
			this.orderTime = orderTime;
		}


		public String getEnrollStartTime() {
			return enrollStartTime;
		}


		public void setEnrollStartTime(String enrollStartTime) {
			this.enrollStartTime = enrollStartTime;
		}


		public String getEnrollEndTime() {
			return enrollEndTime;
		}


		public void setEnrollEndTime(String enrollEndTime) {
			this.enrollEndTime = enrollEndTime;
		}


		public String getTitleImgUrl() {
			return titleImgUrl;
		}


		public void setTitleImgUrl(String titleImgUrl) {
			this.titleImgUrl = titleImgUrl;
		}


		public List<String> getTitleImgUrls() {
			return titleImgUrls;
		}


		public void setTitleImgUrls(List<String> titleImgUrls) {
			this.titleImgUrls = titleImgUrls;
		}


		public String getStatus() {
			return status;
		}


		public void setStatus(String status) {
			this.status = status;
		}


		/**
		 * enrollTime, isSubmit and taskExecuteMode are plain private strings with no column
		 * annotation.
		 */
		private String enrollTime;
		@Transient
		private String from;
		
		private String isSubmit;
		
		@Transient
		private Map<String,Object> expandMap;
		
		private String taskExecuteMode;

		private String titleImgUrl;

		/**
		 * List of title image URLs, separate from the single-string titleImgUrl field; the long
		 * constructor sets neither of them.
		 */
		@Column(column = "titleImgUrl")
		private List<String> titleImgUrls;

		public UserInfo getUserInfo() {
			return userInfo;
		}


		public void setUserInfo(UserInfo userInfo) {
			this.userInfo = userInfo;
		}


		public int getMarkSize() {
			return markSize;
		}


		public void setMarkSize(int markSize) {
			this.markSize = markSize;
		}


		public String getIsEnrolled() {
			return isEnrolled;
		}


		public void setIsEnrolled(String isEnrolled) {
			this.isEnrolled = isEnrolled;
		}


		public String getIsAttention() {
			return isAttention;
		}


		public void setIsAttention(String isAttention) {
			this.isAttention = isAttention;
		}


		/**
		 * Returns the primitive isComment, which is true unless a setter changed it.
		 */
		public boolean getIsComment() {
			return isComment;
		}


		public void setIsComment(boolean isComment) {
			this.isComment = isComment;
		}


		public String getPaid() {
			return paid;
		}


		public void setPaid(String paid) {
			this.paid = paid;
		}


		public String getPublisher() {
			return publisher;
		}


		public void setPublisher(String publisher) {
			this.publisher = publisher;
		}


		public String getPublishTime() {
			return publishTime;
		}


		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}


		public String getStartTime() {
			return startTime;
		}


		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}


		public String getEndTime() {
			return endTime;
		}


		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}


		public String getAddress() {
			return address;
		}


		public void setAddress(String address) {
			this.address = address;
		}


		public Double getLng() {
			return lng;
		}


		public void setLng(Double lng) {
			this.lng = lng;
		}


		public Double getLat() {
			return lat;
		}


		public void setLat(Double lat) {
			this.lat = lat;
		}


		public String getImgSrcs() {
			return imgSrcs;
		}


		public void setImgSrcs(String imgSrcs) {
			this.imgSrcs = imgSrcs;
		}


		public String getJoinAvatarImgSrcs() {
			return joinAvatarImgSrcs;
		}


		public void setJoinAvatarImgSrcs(String joinAvatarImgSrcs) {
			this.joinAvatarImgSrcs = joinAvatarImgSrcs;
		}


		public int getJoinNumbers() {
			return joinNumbers;
		}


		public void setJoinNumbers(int joinNumbers) {
			this.joinNumbers = joinNumbers;
		}


		public String getPublisherAvatar() {
			return publisherAvatar;
		}


		public void setPublisherAvatar(String publisherAvatar) {
			this.publisherAvatar = publisherAvatar;
		}


		public int getJoinRealNumbers() {
			return joinRealNumbers;
		}


		public void setJoinRealNumbers(int joinRealNumbers) {
			this.joinRealNumbers = joinRealNumbers;
		}


		public String getType() {
			return type;
		}


		public void setType(String type) {
			this.type = type;
		}


		public String getPricePay() {
			return pricePay;
		}


		public void setPricePay(String pricePay) {
			this.pricePay = pricePay;
		}

		 
		 public String getTaskGiveup() {
				return taskGiveup;
			}


			public void setTaskGiveup(String taskGiveup) {
				this.taskGiveup = taskGiveup;
			}


		/**
		 * Price kept as a String column next to the double price field; the two are set separately
		 * and nothing here keeps them in step.
		 */
		@Column(column = "pricePay")
		    public String pricePay;
		 
		 @Column(column = "type")
		    public String type;
		 	
		 	@Column(column = "paid")
		    private String paid;
			
			public List<Comment> getCommentList() {
				return commentList;
			}


			public void setCommentList(List<Comment> commentList) {
				this.commentList = commentList;
			}


			public int getCommentSize() {
				return commentSize;
			}


			public void setCommentSize(int commentSize) {
				this.commentSize = commentSize;
			}


			public int getNiceSize() {
				return niceSize;
			}


			public void setNiceSize(int niceSize) {
				this.niceSize = niceSize;
			}


			public String getTaskHasAttention() {
				return taskHasAttention;
			}


			public void setTaskHasAttention(String taskHasAttention) {
				this.taskHasAttention = taskHasAttention;
			}


			public String getRule() {
				return rule;
			}


			public void setRule(String rule) {
				this.rule = rule;
			}


			public String getExecutionMode() {
				return executionMode;
			}


			public void setExecutionMode(String executionMode) {
				this.executionMode = executionMode;
			}


			public int getViewNumbers() {
				return viewNumbers;
			}


			public void setViewNumbers(int viewNumbers) {
				this.viewNumbers = viewNumbers;
			}


			public String getPublisherType() {
				return publisherType;
			}


			public void setPublisherType(String publisherType) {
				this.publisherType = publisherType;
			}


			public String getPublisherVip() {
				return publisherVip;
			}


			public void setPublisherVip(String publisherVip) {
				this.publisherVip = publisherVip;
			}

			/**
			 * No-arg constructor; every field keeps its declared default, such as domainType
			 * "task" and isComment true.
			 */
			public Task() {
			}
			
			
			// title, description, personNum and detail are stored in their fields
			public Task(String title, String publisher, String publishTime,
					String startTime, String endTime, String description,int personNum,String detail,
					String address, Double lng, Double lat, String titleImgUrl, String titleImgUrls, int joinNumbers,
					int joinRealNumbers, String publisherAvatar) {
				// BaseEntity's constructor runs first, then the field initializers, then the
				// assignments below.
				super();
				this.title = title;
				this.description = description;
				this.personNum = personNum;
				this.detail = detail;
				// Most remaining arguments go to the fields of the same name; the two image
				// arguments below are the exceptions.
				this.publisher = publisher;
				this.publishTime = publishTime;
				this.startTime = startTime;
				this.endTime = endTime;
				this.address = address;
				this.lng = lng;
				this.lat = lat;
				// The titleImgUrl argument lands in imgSrcs, not in the titleImgUrl field; passing
				// "a.jpg" here leaves getTitleImgUrl() null and makes getImgSrcs() return "a.jpg".
				this.imgSrcs = titleImgUrl;
				// The titleImgUrls String argument goes to joinAvatarImgSrcs, which is transient,
				// so this value is not saved with the row; the List field titleImgUrls stays null.
				this.joinAvatarImgSrcs = titleImgUrls;
				this.joinNumbers = joinNumbers;
				this.joinRealNumbers = joinRealNumbers;
				this.publisherAvatar = publisherAvatar;
			}

		    /**
		     * isTop has no column annotation and starts as "0".
		     */
		    private String isTop="0";

		    private String collectTime;

		    /**
		     * Transient total, separate from allPrice, which has no annotation; both read 0.0
		     * until set.
		     */
		    @Transient
		    private double allSumPrice;

		    private List<String> imgUrls;

		    private String vedioLink;

		    private String htmlLink;
		    
		    @Column(column = "publisher") 
		    public String publisher;
		    @Column(column = "publishTime") 
		    public String publishTime;
		    @Column(column = "startTime") 
		    public String startTime;
		    @Column(column = "endTime") 
		    public String endTime;
		    @Column(column = "address") 
		    public String address;
		    /**
		     * Longitude and latitude are boxed and transient: null unless set, and never saved
		     * with the row.
		     */
		    @Transient
		    public Double lng;
		    @Transient
		    public Double lat;
		    @Column(column = "imgSrcs") 
		    public String imgSrcs;
		    @Transient
		    public String joinAvatarImgSrcs;
		    /**
		     * joinNumbers and joinRealNumbers are two independent ints; nothing here keeps one in
		     * step with the other.
		     */
		    @Column(column = "joinNumbers") 
		    public int joinNumbers;
		    @Column(column = "joinRealNumbers") 
		    public int joinRealNumbers;
		    @Column(column = "publisherAvatar") 
		    public String publisherAvatar;

		    public String getIsTop() {
				return isTop;
			}


			public void setIsTop(String isTop) {
				this.isTop = isTop;
			}


			public List<String> getImgUrls() {
				return imgUrls;
			}


			public void setImgUrls(List<String> imgUrls) {
				this.imgUrls = imgUrls;
			}


			public String getVedioLink() {
				return vedioLink;
			}


			public void setVedioLink(String vedioLink) {
				this.vedioLink = vedioLink;
			}


			public String getHtmlLink() {
				return htmlLink;
			}


			public void setHtmlLink(String htmlLink) {
				this.htmlLink = htmlLink;
			}


			public String getTaskExecuteMode() {
				return taskExecuteMode;
			}


			public void setTaskExecuteMode(String taskExecuteMode) {
				this.taskExecuteMode = taskExecuteMode;
			}


			public Integer getSubmittedNum() {
				return submittedNum;
			}


			public void setSubmittedNum(Integer submittedNum) {
				this.submittedNum = submittedNum;
			}

			public String getIsNiced() {
				return isNiced;
			}


			public void setIsNiced(String isNiced) {
				this.isNiced = isNiced;
			}


			public String getIsCollected() {
				return isCollected;
			}


			public void setIsCollected(String isCollected) {
				this.isCollected = isCollected;
			}


			public String getUserid() {
				return userid;
			}


			public void setUserid(String userid) {
				this.userid = userid;
			}
			public String getTaskType() {
				return taskType;
			}


			public void setTaskType(String taskType) {
				this.taskType = taskType;
			}


		@Column(column = "isCollected") 
			private String isCollected="0";
		    
		    /**
		     * Defaults to "0", like isCollected; it is a separate value from publisherId and
		     * executorId.
		     */
		    @Column(column = "userid") 
			private String userid="0";

		    /**
		     * Package-private, transient and true by default; read it through getIsComment.
		     */
		    @Transient
		boolean isComment = true;
		
		/**
		 * Public, transient and preset to "task"; setDomainType can overwrite it with any string.
		 */
		@Transient
		public String domainType="task";
		private String isTopShop;
   		private Double orderTimeShop;
   		private String rewardType;//0:积分,1:钻石
   		private String isDisplay;//是否删除
   		private String readSize;//阅读数
   		/**
   		 * Transient boxed Integer, null until set.
   		 */
   		@Transient
   		private Integer shareSize;
	    

		public String getDomainType() {
			return domainType;
		}


		public void setDomainType(String domainType) {
			this.domainType = domainType;
		}


		public String getExecutorId() {
			return executorId;
		}

		public void setExecutorId(String executorId) {
			this.executorId = executorId;
		}

		public String getFeedBackUserId() {
			return feedBackUserId;
		}


		public void setFeedBackUserId(String feedBackUserId) {
			this.feedBackUserId = feedBackUserId;
		}


		public String getCommentUserNickName() {
			return commentUserNickName;
		}


		public void setCommentUserNickName(String commentUserNickName) {
			this.commentUserNickName = commentUserNickName;
		}


		public Integer getShareSize() {
			return shareSize;
		}


		public void setShareSize(Integer shareSize) {
			this.shareSize = shareSize;
		}


}
