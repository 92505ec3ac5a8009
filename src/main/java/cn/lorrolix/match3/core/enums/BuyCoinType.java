/*
 * Lists the purchasable coin packs and offers. Each has a product id string, an image asset path,
 * a coin count, an original price, a current price and popular/best flags. Entries declared with
 * one price go through the shorter constructor, so both prices are equal. The weekly, monthly,
 * yearly and savingCoin entries pass two prices, giving a lower current price.
 */
package cn.lorrolix.match3.core.enums;

public enum BuyCoinType {
	coins1("pw_coins1", "common/coins1", 1000, 0.99f,false, false),
	coins2("pw_coins2", "common/coins2", 5500, 4.99f,false, false),
	/**
	 * Among the six coin packs, coins3 is the only one flagged popular and coins6 the only one
	 * flagged best.
	 */
	coins3("pw_coins3", "common/coins3", 12000, 9.99f, true, false),
	coins4("pw_coins4", "common/coins4", 26000, 19.99f,false, false),
	coins5("pw_coins5", "common/coins5", 100000, 49.99f,false, false),
	coins6("pw_coins6", "common/coins6", 250000, 99.99f,false, true),
	
	/**
	 * Here origPrice is 7.99 and price is 3.99.
	 */
	weekly("pw_weekly","common/coins1",10000,7.99f, 3.99f, false, false),
	monthly("pw_monthly","common/coins1",26000,19.99f, 9.99f, false, false),
	yearly("pw_yearly","common/coins1",36500,99.99f, 49.99f, false, false),
	passLevel("pw_passlevel","common/coins1",1000,0.99f, false, false),
	savingCoin("pw_saving_coin","interface/savingCoins",5000,4.99f, 2.99f, false, false),
	
	beginnerPack("pw_beginner_pack","common/coins1",1000,0.99f, false, false);

	public String produceId;
	public String imageName;
	public int count;
	public float origPrice;
	public float price;
	public boolean popular;
	public boolean best;
	
	/**
	 * Delegates with origPrice passed twice, so price equals origPrice; coins1, for example, ends
	 * with both set to 0.99f.
	 */
	private BuyCoinType(String produceId, String imageName, int count, float origPrice, boolean popular, boolean best){
		this(produceId,imageName, count, origPrice, origPrice, popular, best);
	}
	
	private BuyCoinType(String produceId, String imageName, int count, float origPrice, float price, boolean popular, boolean best) {
		this.produceId = produceId;
		this.imageName = imageName;
		this.count = count;
		this.origPrice = origPrice;
		this.price = price;
		this.popular = popular;
		this.best = best;
	}
}
