/*
 * Describes one build step of a room as a plain mutable bean: cost, duration, speed-up price,
 * neighbouring step links, resource ids and a UI key. It also carries a back-reference to its
 * owning BuildRoomDefine, whose list holds these definitions; neither side's setter updates the
 * other, so both links must be set separately to stay consistent.
 */
package cn.lorrolix.buildroom.entities;

public class BuildStepDefine {
    /** 唯一id **/
    private int id;
    /** 步骤id **/
    private int level;
    /** 步骤类型 **/
    private String type;
    /** 前继 **/
    private int before;
    /** 后继 **/
    private int after;
    /** 升级用 **/
    private int upgradeId;
    /** 建造耗时(秒) **/
    private int time;
    /** 建造价格 **/
    private int price;
    /** 改建声望 **/
    private int changePrice;
    /** 板块id列表 **/
    private String[] resourceIds;
    /** 加速价格 **/
    private int speedPrice;
    /** 点击动画或拆除 **/
    private boolean clickAction;

    /**
     * 此步骤归属于此房间步骤定义对象
     */
    private BuildRoomDefine buildRoomDefine;

    /** ui的key **/
    private String key;


    /**
     * Returns the id of the following step as stored; like every int field here, it reads 0 until
     * set.
     */
    public int getAfter() {
        return this.after;
    }

    public int getBefore() {
        return this.before;
    }

    /**
     * Returns the owning room definition; it stays null until setBuildRoomDefine is called,
     * because adding this object to the room's step list does not set it.
     */
    public BuildRoomDefine getBuildRoomDefine() {
        return this.buildRoomDefine;
    }

    public int getChangePrice() {
        return this.changePrice;
    }

    public int getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public int getLevel() {
        return this.level;
    }

    public int getPrice() {
        return this.price;
    }

    /**
     * Returns the stored array itself, so changes to its elements by a caller affect this
     * definition.
     */
    public String[] getResourceIds() {
        return this.resourceIds;
    }

    public int getSpeedPrice() {
        return this.speedPrice;
    }

    /**
     * The value is in seconds, according to the field's own comment.
     */
    public int getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public int getUpgradeId() {
        return this.upgradeId;
    }

    public boolean isClickAction() {
        return this.clickAction;
    }

    public void setAfter(int after) {
        this.after = after;
    }

    public void setBefore(int before) {
        this.before = before;
    }

    /**
     * Sets only this side of the link; the room definition's step list is not changed here.
     */
    public void setBuildRoomDefine(BuildRoomDefine buildRoomDefine) {
        this.buildRoomDefine = buildRoomDefine;
    }

    public void setChangePrice(int changePrice) {
        this.changePrice = changePrice;
    }

    /**
     * The field's comment says the flag chooses between a click animation and demolition.
     */
    public void setClickAction(boolean clickAction) {
        this.clickAction = clickAction;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setResourceIds(String[] resourceIds) {
        this.resourceIds = resourceIds;
    }

    public void setSpeedPrice(int speedPrice) {
        this.speedPrice = speedPrice;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpgradeId(int upgradeId) {
        this.upgradeId = upgradeId;
    }

}
