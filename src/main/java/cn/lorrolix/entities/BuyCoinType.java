/*
 * Lists purchasable items by store product id, image key, count and price, with popular and best
 * flags; coins3 is the only popular entry and coins6 the only best one.
 */
package cn.lorrolix.entities;

public enum BuyCoinType {
	  coins1("pw_coins1","interface/coins1",1000,0.99f,false,false),
	  coins2("pw_coins2" ,"interface/coins2",5500,4.99f,false,false),
	  coins3("pw_coins3" ,"interface/coins3",12000,9.99f,true,false),
	  coins4("pw_coins4" ,"interface/coins4",26000,19.99f, false, false),
	  coins5("pw_coins5" ,"interface/coins5",100000,49.99f ,false, false),
	  coins6("pw_coins6" ,"interface/coins6",250000,99.99f, false, true),
	  
	  /**
	   * weekly, monthly, yearly and savingCoin pass an origPrice above their price. These entries,
	   * removeAd and beginnerPack reuse the coins1 image. Only the coin tiers and savingCoin have
	   * their own.
	   */
	  weekly("pw_weekly" ,"interface/coins1",10000,7.99f,3.99f, false, false),
	  monthly("pw_monthly" ,"interface/coins1",26000,19.99f,9.99f, false, false),
	  yearly("pw_yearly" ,"interface/coins1",36500,99.99f,49.99f ,false, false),

	  passLevel("pw_passlevel" ,"interface/coins1",1000,0.99f, false, false),

	  savingCoin("pw_saving_coin" ,"interface/savingCoins",5000,4.99f,2.99f ,false, false),
	  removeAd("pw_removead" ,"interface/coins1",200,1.99f, false, false),

	  /**
	   * beginnerPack uses the same product id as BuyPackType.pack_beginner.
	   */
	  beginnerPack("pw_beginner_pack" ,"interface/coins1",1000,0.99f, false, false);
	  
	  ;
	
	public String produceId;
	public String imageName;
	public int count;
	public float origPrice;
	public float price;
	public boolean popular;
	public boolean best;
	
	/**
	 * Delegates with price passed as both origPrice and price, so entries such as coins1 get
	 * origPrice = price = 0.99 and show no discount.
	 */
	BuyCoinType(String produceId, String imageName, int count, float price, boolean popular, boolean best) {
		this(produceId, imageName, count, price, price, popular, best);
	}

	/**
	 * Used directly by the entries that list two prices, the first being origPrice; weekly, for
	 * example, stores origPrice 7.99 and price 3.99.
	 */
	BuyCoinType(String produceId, String imageName, int count, float origPrice, float price, boolean popular, boolean best) {
		this.produceId = produceId;
		this.imageName = imageName;
		this.count = count;
		this.origPrice = origPrice;
		this.price = price;
		this.popular = popular;
		this.best = best;
	}
	
}
