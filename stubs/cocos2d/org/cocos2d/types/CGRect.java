/* Stand-in for the cocos2d-android engine: a rectangle from its lower left corner. */
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	public static CGRect make(float x, float y, float w, float h) {
		CGRect rect = new CGRect();
		rect.origin = CGPoint.make(x, y);
		rect.size = CGSize.make(w, h);
		return rect;
	}

	public static boolean containsPoint(CGRect rect, CGPoint point) {
		return point.x >= rect.origin.x && point.y >= rect.origin.y
				&& point.x < rect.origin.x + rect.size.width
				&& point.y < rect.origin.y + rect.size.height;
	}
}
