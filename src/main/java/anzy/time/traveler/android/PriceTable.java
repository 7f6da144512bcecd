package anzy.time.traveler.android;

/**
 * Coin prices of what the player buys with coins, and the amounts the shop packs give. No caller
 * or text fixes the values, so they are plain increasing prices; only the sizes follow from the
 * callers.
 */
public final class PriceTable
{
	/** per horse index 0..3 (horse, chariot and wagon horses share it); horse 0 is the free one */
	private static final int[] horsePrices = { 0, 500, 1000, 2000 };
	/** per chariot index 0..4 */
	private static final int[] chariotPrices = { 0, 1000, 2000, 3000, 4000 };
	/** per wagon index 0..4 */
	private static final short[] wagonPrices = { 0, 1000, 2000, 3000, 4000 };
	/** per camel index 0..3 */
	private static final short[] camelPrices = { 0, 1000, 2000, 3000 };
	/** per vehicle tab: 0 horse (free), 1 wagon, 2 chariot, 3 camel */
	private static final int[] vehiclePrices = { 0, 5000, 10000, 15000 };
	/** coin price of the battery packs, shop items 5..8 */
	private static final int[] batteryPrices = { 500, 1000, 2000, 4000 };
	/** what shop item i gives: 0..4 coin packs (coins), 5..8 battery packs (lives) */
	private static final int[] amounts = { 1000, 2500, 6000, 15000, 40000, 1, 3, 7, 15 };
	/** per ability 0..9, the price of the next level at levels 0..4 (5 is the cap) */
	private static final int[][] specialPrices = {
		{ 500, 1000, 2000, 4000, 8000 },
		{ 500, 1000, 2000, 4000, 8000 },
		{ 500, 1000, 2000, 4000, 8000 },
		{ 500, 1000, 2000, 4000, 8000 },
		{ 500, 1000, 2000, 4000, 8000 },
		{ 500, 1000, 2000, 4000, 8000 },
		{ 500, 1000, 2000, 4000, 8000 },
		{ 500, 1000, 2000, 4000, 8000 },
		{ 500, 1000, 2000, 4000, 8000 },
		{ 500, 1000, 2000, 4000, 8000 } };

	public static int[] getHorsePrices()
	{
		return horsePrices;
	}

	public static int[] getChariotPrices()
	{
		return chariotPrices;
	}

	public static short[] getWagonPrices()
	{
		return wagonPrices;
	}

	public static short[] getCamelPrices()
	{
		return camelPrices;
	}

	public static int[] getVehiclePrices()
	{
		return vehiclePrices;
	}

	public static int[] getBatteryPrices()
	{
		return batteryPrices;
	}

	public static int[] getAmounts()
	{
		return amounts;
	}

	public static int[][] getSpecialPrices()
	{
		return specialPrices;
	}
}
