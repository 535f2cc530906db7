/*
 * Reads the 52 card-face PNGs and the card back from resources, scales each to one size and
 * converts it to an ARGB pixel image for the custom drawing layer. Card indexes run suit-major:
 * index/13 picks the suit (clubs, diamonds, hearts, spades) and index%13 the rank from two up to
 * ace. suitChar and rankName turn an index into its file name.
 */
package com.evnovo.app.view;

import com.evnovo.app.view.draw.Bitmap;
import com.evnovo.app.view.draw.PixelImage;
import com.evnovo.view.utils.ImageUtils;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Loads the 52 card face images and the card back as pixel images.
 */
public class CardImages {
	/**
	 * Filled by loadImages with PixelImage objects, in the same index order as rawImages.
	 */
	public Bitmap[] cardImages; //array of pixel images
	public PixelImage cardBack;
	Image[] rawImages; //52 card faces
	Image backImage;
	
	/**
	 * Letters used as the first character of each card's file name.
	 */
	static char    suitClubChar     = 'c'; //clubs
	static char    suitDiamondChar  = 'd'; //diamonds
	static char    suitHeartChar    = 'h'; //hearts
	static char    suitSpadeChar    = 's'; //spades
	static int     redColor         = 0xFFFF0000; //Red
	static int     blackColor       = 0xFF101010; //Black
	/**
	 * Values compared with index/13 in suitChar.
	 */
	static int     suitClubIndex     = 0;
	static int     suitDiamondIndex  = 1;
	static int     suitHeartIndex    = 2;
	static int     suitSpadeIndex    = 3;
	/**
	 * Indexed by index%13, so position 0 is the two and position 12 the ace.
	 */
	static String  rankNames[] 	   = new String[] {"2","3","4","5","6","7","8","9","10","J","Q","K","A"};
	/**
	 * Loads the 52 card faces and the card back, scaled to the given size.
	 */
	public void loadImages(int targetWidth, int targetHeight) {
		//Load images
		rawImages = new Image[52];
		for (int arrayIndex = 0; arrayIndex < 52; arrayIndex++) {
			String rname = rankName(arrayIndex);
			char cname = suitChar(arrayIndex);
			// Worked example: index 25 gives suit 25/13 = 1, 'd', and rank 25%13 = 12, "A", so the
			// file read is assets/cards/dA.png.
			String id = new StringBuilder().append(cname).append(rname).toString();
			
			BufferedImage image= ImageUtils.readResourceImage("assets/cards/"+id+".png");
				
			// A scaling failure is printed, that slot is left null, and loading continues with the
			// next card.
			try {
				rawImages[arrayIndex] = ImageUtils.scaleImage(image, targetWidth, targetHeight);
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		BufferedImage image= ImageUtils.readResourceImage("assets/cards/card_back.png");
		
		try {
			backImage = ImageUtils.scaleImage(image, targetWidth, targetHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		//Convert all images to pixel images
		cardImages = new Bitmap[52];
		for (int arrayIndex = 0; arrayIndex < cardImages.length; arrayIndex++) {
			// This cast depends on scaleImage returning a BufferedImage.
			BufferedImage bi = (BufferedImage) rawImages[arrayIndex];
			
			int w = bi.getWidth();
		    int h = bi.getHeight();
		    // getRGB returns packed ARGB ints in row-major order, w per row; this array is what
		    // setPixels receives.
		    int[] pixels = bi.getRGB(0, 0, w, h, null, 0, w);
			
			cardImages[arrayIndex] = new PixelImage(w,h);
			cardImages[arrayIndex].setPixels(pixels); 
		}
		
		cardBack   = toCardImage((BufferedImage)backImage);
	}

	/**
	 * Applies the same pixel conversion as the face loop, used for the card back.
	 */
	private PixelImage toCardImage(BufferedImage bi) {
		
		int w = bi.getWidth();
	    int h = bi.getHeight();
	    int[] pixels = bi.getRGB(0, 0, w, h, null, 0, w);
		
		PixelImage cardImage = new PixelImage(w,h);
		cardImage.setPixels(pixels); 
		
		return cardImage;
	}
	
	static char suitChar(int index) { // return English language suit char
		int i = index / 13;

		if (i == suitClubIndex)         return   suitClubChar;
		if (i == suitDiamondIndex)     	return   suitDiamondChar;
		if (i == suitHeartIndex)        return   suitHeartChar;
		if (i == suitSpadeIndex)       	return   suitSpadeChar;
		// Indexes 52 through 64 give a quotient of 4 and so return (char)0.
		return (char) 0;
	}
	static String rankName(int index) {
		return rankNames[(index % 13)];
	}
	/**
	 * Loads all images at 50 by 50 without displaying anything, so it exercises only the file
	 * loading and conversion.
	 */
	public static void main(String[] args) {
		CardImages ci = new CardImages();
		ci.loadImages(50,50);
	}
}
