/*
 * Adapts a RoomController profile view to the chat panel interface and loads profiles through an
 * AvatarLoader that reports back to this holder. setSize must run before getPanel, setContent or
 * onProfile, because profileView is null until then.
 */
package com.evnovo.app.view;

import com.evnovo.records.ProfileInfo;
import com.evnovo.gc.jvc.RoomController;
import com.evnovo.gc.net.AvatarLoader;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;
import com.evnovo.gc.view.ChatPanelProvider;
import com.evnovo.gc.view.ProfileView;

import javax.swing.JPanel;

public class ProfileViewHolder implements AvatarLoader.ProfileListener, ChatPanelProvider {
	ProfileView profileView;
	AvatarLoader profileLoader;
	RoomController profileSource;
	/**
	 * The loader uses the default client config and has this holder as its listener.
	 */
	public ProfileViewHolder(RoomController profileSource) {
		this.profileSource = profileSource;
		ClientConfig config =ClientConfigs.forEnvironment(ClientConfigs.DEFAULT_CONFIG);
		profileLoader =	new AvatarLoader(config);
		profileLoader.setListener(this);
	}


	@Override
	public void setSize(int w, int h) {
		this.profileView = profileSource.getProfileView(w, h);
	}

	@Override
	public JPanel getPanel() {
	return profileView;
	}


	@Override
	public void setContent(Object content) {
		profileView.set_profile(content);
		
	}


	/**
	 * Starts a profile load for the given receiver.
	 */
	@Override
	public void setReceiver(String receiver) {
		profileLoader.loadProfile(receiver);
		
	}

@Override
public void onProfile(ProfileInfo profile) {
	profileView.set_profile (profile);
	
}

}
