/*
 * Holds one level's progress and converts it to and from the single line of text that GameData
 * stores in preferences.
 */
package org.cyronor.racing.carRacing.data;

public class LevelData {
	public int levelID;
	public boolean isUnlocked;
	public boolean isCompleted;
	public int starEarned;
	public String time;
	public int score;
	public int coin;
	public int crash;

	public LevelData(int levelID, boolean isUnLocked, boolean isCompleted, int starEarned, int score, String time,
			int coin, int crash) {
		this.levelID = levelID;
		this.isUnlocked = isUnLocked;
		this.isCompleted = isCompleted;
		this.starEarned = starEarned;
		this.time = time;
		this.score = score;
		this.coin = coin;
		this.crash = crash;
	}

	@Override
	public String toString() {
		// Fields are joined with single spaces in the constructor's parameter order, e.g. "1 true
		// false 0 0 59:59 0 2147483647".
		StringBuilder sb = new StringBuilder();
		sb.append(levelID).append(" ").append(isUnlocked).append(" ").append(isCompleted).append(" ").append(starEarned)
				.append(" ").append(score).append(" ").append(time).append(" ").append(coin).append(" ").append(crash);
		return sb.toString();
	}

	public static LevelData createLevelData(String data) {

		// Expects at least eight tokens in toString's order; a time containing a space would shift
		// every later field.
		String[] tokens = data.split(" ");

		LevelData levelData = new LevelData(Integer.valueOf(tokens[0]), Boolean.valueOf(tokens[1]),
				Boolean.valueOf(tokens[2]), Integer.valueOf(tokens[3]), Integer.valueOf(tokens[4]), tokens[5],
				Integer.valueOf(tokens[6]), Integer.valueOf(tokens[7]));

		return levelData;
	}
}
