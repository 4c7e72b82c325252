/*
 * Row of a sectioned recipe list. Each instance is either a header, built with isHeader true and a
 * header text, or a recipe filled through setters or deserialization. getItemType reports -99 for
 * headers and -100 for recipes, and the section adapter uses that to choose the row layout.
 * Serializable, so rows can be put into a Bundle or Intent.
 */
package com.solvivik.smart.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取菜谱分类列表-实体类
 */
public class CloudRecipeMenuRowsBean implements Serializable, SectionEntity {

    /**
     * 作者
     */
    private String author;
    /**
     * 平均评分
     */
    private Double avgScore;
    /**
     * 烹饪时间
     */
    private String cookTime;
    /**
     * 菜谱类型
     */
    private String cookType;
    /**
     * 菜谱描述
     */
    private String desc;
    /**
     * 简易程度-难度
     */
    private String easyLevel;
    /**
     * 简易程度描述
     */
    private String easyLevelDesc;
    /**
     * 用餐人数
     */
    private String eatCount;
    /**
     * 额外信息
     */
    private String extInfo;
    /**
     * 食物分类
     */
    private String foodCategory;
    /**
     * 食物类型
     */
    private String foodType;
    /**
     * 食材
     */
    private String foods;
    /**
     * 创建时间
     */
    private long gmtCreate;
    /**
     * 修改时间
     */
    private long gmtModified;
    /**
     * Kept as a String, unlike the numeric ids in other beans.
     */
    private String id;
    /**
     * 营养信息
     */
    private String information;
    /**
     * 是否展示在控制页面
     */
    private int isControl;
    /**
     * 是否是美食频道推荐
     */
    private String isFoodChannel;
    /**
     * Stored as an int and 0 when unset, unlike the String flags such as isStar.
     */
    private int isMainShow;
    /**
     * Int flag, 0 when unset.
     */
    private int isShowControl;
    /**
     * String flag, null when unset.
     */
    private String isStar;
    /**
     * 语言
     */
    private long lang;
    /**
     * 语言描述
     */
    private String langDesc;
    /**
     * 首页-图片(url)
     */
    private String mainImg;
    /**
     * 首页-图片(多地址)
     */
    private List<String> mainImgs;
    /**
     * 名称
     */
    private String name;
    /**
     * 预备视频
     */
    private String preVideo;
    /**
     * 产品id集合
     */
    private List<String> productIds;
    /**
     * Int, 0 when unset.
     */
    private int sourceType;
    /**
     * 步骤视频
     */
    private String stepVideo;
    /**
     * 口味
     */
    private String taste;
    /**
     * 是否关联的食物库
     */
    private String useFoodLib;
    private String xyxk;

    /**
     * Marks a section header row. It defaults to false, so any row not built by the two-argument
     * constructor is a recipe row.
     */
    private boolean isHeader = false;
    /**
     * Text shown for a header row; null on recipe rows.
     */
    private String  header;

    /**
     * Used to build header rows; the recipe fields stay null or 0.
     */
    public CloudRecipeMenuRowsBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Boxed, so it is null when no score was supplied, and unboxing it into a double would throw.
     */
    public Double getAvgScore() {
        return avgScore;
    }

    public String getCookTime() {
        return cookTime;
    }

    public String getCookType() {
        return cookType;
    }

    public String getDesc() {
        return desc;
    }

    public String getEasyLevel() {
        return easyLevel;
    }

    public String getEasyLevelDesc() {
        return easyLevelDesc;
    }

    public String getEatCount() {
        return eatCount;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getFoodCategory() {
        return foodCategory;
    }

    public String getFoodType() {
        return foodType;
    }

    public String getFoods() {
        return foods;
    }

    /**
     * Plain long, so 0 when the value was never set.
     */
    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public String getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    public String getInformation() {
        return information;
    }

    public int getIsControl() {
        return isControl;
    }

    public String getIsFoodChannel() {
        return isFoodChannel;
    }

    public int getIsMainShow() {
        return isMainShow;
    }

    public int getIsShowControl() {
        return isShowControl;
    }

    public String getIsStar() {
        return isStar;
    }

    @Override
    public int getItemType() {
        // For example, new CloudRecipeMenuRowsBean(true, "Soup") gives -99, while a parsed recipe
        // gives -100.
        return isHeader() ? -99 : -100;
    }

    public long getLang() {
        return lang;
    }

    public String getLangDesc() {
        return langDesc;
    }

    public String getMainImg() {
        return mainImg;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this bean; the result
     * may be null.
     */
    public List<String> getMainImgs() {
        return mainImgs;
    }

    public String getName() {
        return name;
    }

    public String getPreVideo() {
        return preVideo;
    }

    public List<String> getProductIds() {
        // Same as getMainImgs: the stored list itself, possibly null.
        return productIds;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getStepVideo() {
        return stepVideo;
    }

    public String getTaste() {
        return taste;
    }

    public String getUseFoodLib() {
        return useFoodLib;
    }

    public String getXyxk() {
        return xyxk;
    }

    @Override
    public boolean isHeader() {
        // Required by SectionEntity and read by getItemType.
        return isHeader;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvgScore(Double avgScore) {
        this.avgScore = avgScore;
    }

    public void setCookTime(String cookTime) {
        this.cookTime = cookTime;
    }

    public void setCookType(String cookType) {
        this.cookType = cookType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEasyLevel(String easyLevel) {
        this.easyLevel = easyLevel;
    }

    public void setEasyLevelDesc(String easyLevelDesc) {
        this.easyLevelDesc = easyLevelDesc;
    }

    public void setEatCount(String eatCount) {
        this.eatCount = eatCount;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public void setFoods(String foods) {
        this.foods = foods;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * This overload flips only the flag; setHeader(String) sets the text, so a header row needs
     * both.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setIsControl(int isControl) {
        this.isControl = isControl;
    }

    public void setIsFoodChannel(String isFoodChannel) {
        this.isFoodChannel = isFoodChannel;
    }

    public void setIsMainShow(int isMainShow) {
        this.isMainShow = isMainShow;
    }

    public void setIsShowControl(int isShowControl) {
        this.isShowControl = isShowControl;
    }

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public void setLang(long lang) {
        this.lang = lang;
    }

    public void setLangDesc(String langDesc) {
        this.langDesc = langDesc;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setMainImgs(List<String> mainImgs) {
        // Keeps the caller's list reference rather than a copy.
        this.mainImgs = mainImgs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreVideo(String preVideo) {
        this.preVideo = preVideo;
    }

    public void setProductIds(List<String> productIds) {
        // Keeps the caller's list reference rather than a copy.
        this.productIds = productIds;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStepVideo(String stepVideo) {
        this.stepVideo = stepVideo;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public void setUseFoodLib(String useFoodLib) {
        this.useFoodLib = useFoodLib;
    }

    public void setXyxk(String xyxk) {
        this.xyxk = xyxk;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Leaves isHeader false, so a row built this way, for example by a JSON parser, is a recipe
     * row with type -100.
     */
    public CloudRecipeMenuRowsBean(){

    }
}
