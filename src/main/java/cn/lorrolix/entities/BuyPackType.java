/*
 * Describes five purchasable packs by product id, icon, name key, prices, popular and best flags
 * and an optional label; three shorter constructors fill in defaults and delegate to the full one.
 */
package cn.lorrolix.entities;

public enum BuyPackType {
	  pack_beginner("pw_beginner_pack" , "interface/coins1" , "vstring/pack_beginner", 1.99f,false,false, "70% off"),
	  pack_apprentice("pw_apprentice_pack" , "interface/coins1" , "vstring/pack_apprentice", 2.99f,false,false),
	  pack_pro("pw_pro_pack" , "interface/coins1" , "vstring/pack_pro", 4.99f, true,false, "40% off"),
	  pack_master("pw_master_pack" , "interface/coins1" , "vstring/pack_master", 9.99f, false,false),
	  pack_champion("pw_champion_pack" , "interface/coins1" , "vstring/pack_champion" , 19.99f,false,true, "60% off"),
	  ;
      
	  public String produceId;//产品Id
	  
	  public String imageName;//icon
	  
	  public String nameKey;//名称
	  
	  public float origPrice;//原价
	  
	  public float price;//当前价格
	  
	  public boolean popular;//推荐
	  
	  public boolean best;//最划算
	  
	  /**
	   * Label text such as "70% off"; it is null for pack_apprentice and pack_master, which use
	   * the constructor without it.
	   */
	  public String off;
	  
	  BuyPackType(String produceId, String imageName, String nameKey, float origPrice, float price, boolean popular, boolean best){
		  this(produceId,  imageName,  nameKey,  origPrice,  price,  popular,  best, null);
	  }
	  
	  /**
	   * Passes origPrice for both prices, so pack_master gets origPrice = price = 9.99.
	   */
	  BuyPackType(String produceId, String imageName, String nameKey, float origPrice, boolean popular, boolean best){
		  this( produceId,  imageName,  nameKey,  origPrice,  origPrice,  popular,  best, null);
	  }
	  
	  /**
	   * Also uses one value for both prices: pack_pro gets 4.99 twice, so its "40% off" label is
	   * plain text and is not derived from the prices.
	   */
	  BuyPackType(String produceId, String imageName, String nameKey, float price, boolean popular, boolean best, String off){
		  this(produceId,  imageName,  nameKey,  price,  price,  popular,  best, off);
	  }
	  
	  BuyPackType(String produceId, String imageName, String nameKey, float origPrice, float price, boolean popular, boolean best, String off) {
			this.produceId = produceId;
			this.imageName = imageName;
			this.nameKey = nameKey;;
			this.origPrice = origPrice;
			this.price = price;
			this.popular = popular;
			this.best = best;
			this.off = off;
	   }
}
