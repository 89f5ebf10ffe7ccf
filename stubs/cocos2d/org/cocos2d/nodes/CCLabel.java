/* Stand-in for the cocos2d-android engine: a label keeps its text and colour; nothing is drawn. */
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCSprite {
	private String string_;
	private ccColor3B color_;

	/**
	 * fontname and fontSize are ignored here; cocos2d-android renders the text with them.
	 */
	public static CCLabel makeLabel(String string, String fontname, float fontSize) {
		CCLabel label = new CCLabel();
		label.string_ = string;
		return label;
	}

	public void setString(String string) {
		string_ = string;
	}

	public String getString() {
		return string_;
	}

	public void setColor(ccColor3B color) {
		color_ = color;
	}
}
