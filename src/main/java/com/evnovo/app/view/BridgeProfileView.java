/*
 * Panel that paints a player's profile card: name, level, country name with a flag image, and the
 * free-text profile wrapped into lines. set_profile stores the record and starts asynchronous
 * loads of the avatar and the flag. Their callbacks update fields and call repaint, so paint draws
 * whatever has arrived so far.
 */
package com.evnovo.app.view;

import com.evnovo.records.ProfileInfo;
import com.evnovo.gc.avatar.TextWrapper;
import com.evnovo.gc.net.AvatarLoader;
import com.evnovo.gc.net.ClientConfig;
import com.evnovo.gc.net.ClientConfigs;
import com.evnovo.gc.view.ProfileView;
import com.evnovo.resources.CountryFileRegistry;
import com.evnovo.resources.CountryRegistry;
import com.evnovo.view.utils.ImageLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class BridgeProfileView extends ProfileView {
	private static final long serialVersionUID = -5221861047135519823L;

	ProfileInfo info;
	ImageIcon country_icon;
	ImageIcon avatar_icon;
	String country_printable_name;
	/**
	 * Color(int) treats the value as RGB and ignores the top byte, so the leading ff does not
	 * affect transparency.
	 */
	Color bg_color = new Color(0xff354c15);
	Color profileColor = new Color(0xff302c11);

	public BridgeProfileView(int profile_width, int profile_height) {
		super(profile_width, profile_height);
		setPreferredSize(new Dimension(profile_width, profile_height));
	}
	
	public Object get_profile() {
		return info;
	}
	
	@Override
	public void set_profile(Object profile) {
		// Any argument that is not a ProfileInfo throws ClassCastException. Null is allowed and
		// makes paint show the loading text. The country fields are cleared first so the previous
		// profile's flag and name are not drawn with the new one.
		info = (ProfileInfo) profile;
		country_icon = null;
		country_printable_name = null;
		if(info != null)
			load_avatar(info.alias);
		load_country_info(info);
		repaint();
	}
	
	private void load_avatar(String alias) {
		ClientConfig client = ClientConfigs.forEnvironment(
				ClientConfigs.DEFAULT_CONFIG);
		System.out.println("client: " + client);
		AvatarLoader loader = new AvatarLoader(client);
		loader.setListener(new AvatarLoader.AvatarListener() {
			@Override
			public void onAvatarLoaded(AvatarLoader aLoader, byte[] avatarBytes) {
				try {
					ByteArrayInputStream inStream = new ByteArrayInputStream(avatarBytes);
					BufferedImage image = ImageIO.read(inStream);
					avatar_icon = new ImageIcon(image); 
					repaint();
					System.out.println("onAvatarLoaded: " + avatarBytes.length);
				} catch (Exception exc) { exc.printStackTrace(); }
			}
		});
		loader.load(alias);
	}
	
	private void load_country_info(ProfileInfo profile) {
		if(profile != null) {
			// The country list is loaded again on every call and looked up by the profile's
			// country key. An unknown key leaves both the flag and the name empty.
			CountryRegistry cr = new CountryFileRegistry();
			cr.loadCountries();
			CountryRegistry.Country country = cr.countries.get(profile.country);
			if(country != null) {
				String url = "http://media.example/images/flags_128/" + country.code.toUpperCase() +".png";
				// The flag is requested as a square at 40% of the panel width, so a width of 300
				// gives 120 x 120. The name is set right away, while the image arrives later
				// through the callback.
				float w = width * 0.4f;
				float h = w;
				System.out.println("BI url: " + url);
				ImageLoader.ImageCallback callback = new ImageLoader.ImageCallback() {
					@Override
					public void onImageLoaded(BufferedImage image) {
						if (info != profile) return; // a later set_profile replaced this player
						country_icon = new ImageIcon(image);
						repaint();
					}
				};
				ImageLoader.getInstance().load(url, callback, (int) w, (int) h);
				country_printable_name = country.englishName;
			}
		}
	}
	
	@Override
	public synchronized void paint(Graphics g) {
		Dimension size = getSize();

		g.setColor(bg_color);
		g.clearRect(0, 0, size.width, size.height);
		g.fillRect(0, 0, size.width, size.height);
		
		g.setColor(Color.darkGray);
		g.drawRect(0, 0, size.width - 1, size.height - 1);
		g.setColor(Color.white);

		Graphics2D g2 = (Graphics2D) g;
		// Text baselines start at y = 20 and step by 18: name at 20, level at 38, "Country:" at 56
		// and the country name at 74. A further 54 px gap puts "Profile:" at 128.
		int x = 10;
		int y = x * 2;
		int line_dy = 18;
		

		if(info == null){
			g2.drawString("Loading profile... ", x, y);
			return ;
		}
		g2.drawString("Name: " + info.alias, x, y);
		
		y += line_dy;
		g2.drawString("Level: " + info.level, x, y);
		
		if(country_icon != null) {
			// The flag is anchored 130 px in from the right edge, 2 px from the top.
			int x1 = size.width - 130;
			int y1 = 2;
			g.drawImage(country_icon.getImage(), x1, y1, this);
		}
		y += line_dy;
		g2.drawString("Country: ", x, y);
		y += line_dy;
		if(country_printable_name != null)
			g2.drawString(country_printable_name, x, y);

		y += line_dy + line_dy + line_dy;
		String tx = "Profile:";
		g2.drawString(tx, x, y);
		g.setColor(profileColor);
		// The darker profile box starts at the "Profile:" baseline and reaches 10 px above the
		// bottom, with 10 px margins at the sides. Wrapped lines then follow every 18 px below it.
		g.fillRect(x, y, size.width - 2 * x, size.height - y - x);
		g.setColor(Color.white);
		if(info.profile != null) {
			String[] strings = profile_lines(info.profile);
			for (int i = 0; i < strings.length; i++) {
				y += line_dy;
				g2.drawString(strings[i], x, y);				
			}
			return ;
		}
	}

	private String[] profile_lines(String profile_text) {
		System.out.println("info.profile: " + profile_text);
		// Wraps the text at 48 and splits it on newlines, so each array element is one drawn line.
		String wrapped = TextWrapper.wrap(profile_text, 48);
		return wrapped.split("\n");
	}
};
