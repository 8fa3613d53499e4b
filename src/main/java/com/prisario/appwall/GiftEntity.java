/*
 * A mutable data holder for one gift. It holds its listing fields, its counters and its state
 * flags. Identity rests on the package name alone: equals and hashCode use it, so a copy read
 * again from storage matches the one in a list. isAvailable combines isDisplayable, the
 * icon-loaded flag, the completed flag and isExpired into one answer.
 */
package com.prisario.appwall;

import android.text.TextUtils;

/**
 * One gift of the app wall, equal to another by package name. The rate count is the single count
 * the rate dialog raises (setShowCount) and the migration sets (setRateShowCount).
 */
public class GiftEntity {

	private String packageName;
	private String title;
	private String description;
	private String iconUrl;
	private String posterUrl;
	private String version;
	private int index;
	private long endTime;
	/**
	 * One field backs getRateCount, getShowCount, setShowCount and setRateShowCount, so a write
	 * through either setter is seen by both getters.
	 */
	private int rateCount;
	private int displayCount;
	private int listShowCount;
	private boolean clicked;
	private boolean updated;
	private boolean submitted;
	private boolean completed;
	private boolean iconLoaded;
	private boolean iconFailed;
	private boolean iconSaved;
	private boolean paused;
	private boolean excluded;
	private boolean blocked;

	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public String getPosterUrl() { return posterUrl; }
	public void setPosterUrl(String posterUrl) { this.posterUrl = posterUrl; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public int getIndex() { return index; }
	public void setIndex(int index) { this.index = index; }
	/** Time in milliseconds after which the gift is expired, 0 for never. */
	public long getEndTime() { return endTime; }
	public void setEndTime(long endTime) { this.endTime = endTime; }

	public int getRateCount() { return rateCount; }
	/**
	 * Same value as getRateCount.
	 */
	public int getShowCount() { return rateCount; }
	public void setShowCount(int count) { rateCount = count; }
	public void setRateShowCount(int count) { rateCount = count; }
	public int getDisplayCount() { return displayCount; }
	public void setDisplayCount(int displayCount) { this.displayCount = displayCount; }
	public int getListShowCount() { return listShowCount; }
	public void setListShowCount(int listShowCount) { this.listShowCount = listShowCount; }

	public boolean isClicked() { return clicked; }
	public void setClicked(boolean clicked) { this.clicked = clicked; }
	public boolean isUpdated() { return updated; }
	public void setUpdated(boolean updated) { this.updated = updated; }
	public boolean isSubmitted() { return submitted; }
	public void setSubmitted(boolean submitted) { this.submitted = submitted; }
	/** Completed: the gift's app is installed (set when the gifts are read from the database). */
	public boolean isCompleted() { return completed; }
	public void setCompleted(boolean completed) { this.completed = completed; }
	public boolean isIconLoaded() { return iconLoaded; }
	public void setIconLoaded(boolean iconLoaded) { this.iconLoaded = iconLoaded; }
	public void setIconFailed(boolean iconFailed) { this.iconFailed = iconFailed; }
	public boolean isIconSaved() { return iconSaved; }
	public void setIconSaved(boolean iconSaved) { this.iconSaved = iconSaved; }
	public void setPaused(boolean paused) { this.paused = paused; }
	public boolean isExcluded() { return excluded; }
	public void setExcluded(boolean excluded) { this.excluded = excluded; }
	public boolean isBlocked() { return blocked; }
	public void setBlocked(boolean blocked) { this.blocked = blocked; }

	public boolean isExpired() {
		// An end time of 0 or less never expires; with endTime = now + 60000 the gift turns
		// expired a minute later.
		return endTime > 0 && System.currentTimeMillis() > endTime;
	}

	public boolean isDisplayable() {
		// TextUtils.isEmpty treats null and "" alike, so package name, title and icon url must all
		// be non-empty.
		return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(iconUrl);
	}

	public boolean isAvailable() {
		// A displayable gift is still unavailable until iconLoaded is set, or once its app is
		// installed or its end time has passed.
		return isDisplayable() && iconLoaded && !completed && !isExpired();
	}

	@Override
	public boolean equals(Object o) {
		// Two gifts are equal when they share a non-null package name; title, counts and flags are
		// ignored.
		return o instanceof GiftEntity && packageName != null && packageName.equals(((GiftEntity) o).packageName);
	}

	@Override
	public int hashCode() {
		// Hashes the package name only, matching equals; a null package name hashes to 0.
		return packageName == null ? 0 : packageName.hashCode();
	}
}
