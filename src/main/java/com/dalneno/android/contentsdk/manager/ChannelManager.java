package com.dalneno.android.contentsdk.manager;

import com.dalneno.android.contentsdk.model.Channel;
import com.dalneno.android.contentsdk.storage.ChannelDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved channels, kept in ChannelDAO. getLocalChannels hands out the manager's own list of
 * them, which the caller may change in place; clear() lets go of that list.
 */
public class ChannelManager {

	private final ChannelDAO channelDAO;

	private List<Channel> localChannels;

	public ChannelManager(ChannelDAO channelDAO) {
		this.channelDAO = channelDAO;
	}

	public synchronized List<Channel> getLocalChannels() {
		if (localChannels == null) {
			localChannels = getSavedChannels();
		}
		return localChannels;
	}

	private List<Channel> getSavedChannels() {
		List<Channel> channels = getUserChannels();
		channels.addAll(getOtherChannels());
		return channels;
	}

	/**
	 * The ids of the channels saved so far.
	 */
	public List<String> getLikeChannelIds() {
		List<String> ids = new ArrayList<String>();
		for (Channel channel : getSavedChannels()) {
			ids.add(String.valueOf(channel.getId()));
		}
		return ids;
	}

	public List<Channel> getUserChannels() {
		return channelDAO.query(true);
	}

	public List<Channel> getOtherChannels() {
		return channelDAO.query(false);
	}

	public void saveUserChannels(List<Channel> channels) {
		channelDAO.save(channels, true);
	}

	public void saveOtherChannels(List<Channel> channels) {
		channelDAO.save(channels, false);
	}

	public synchronized void clear() {
		channelDAO.deleteAll();
		localChannels = null;
	}
}
