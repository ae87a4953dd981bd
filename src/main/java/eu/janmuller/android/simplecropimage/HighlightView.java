/*
 * Keeps a crop rectangle in image coordinates (imageRect), confined to imageBounds, and caches its
 * screen position in cropRect through matrix. A drag is handled in two steps: getDirection turns
 * the touch point into GROW_* flags, then handleMotion converts the screen delta to image units.
 * handleMotion then calls moveBy or growBy, which clamp the rectangle, refresh cropRect and
 * invalidate the view. draw shades the view outside the crop and, in Grow mode, draws resize
 * handles. setup must run first, since matrix, both rectangles and the paint settings come from
 * it.
 */
package eu.janmuller.android.simplecropimage;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

//Displays a highlighted cropping rectangle over an image. There are two
//coordinate spaces in use: image and screen. computeScreenRect() uses matrix
//to map from image space to screen space.
class HighlightView {
	/**
	 * Host view: supplies the drawing rectangle and resources, and is invalidated after changes.
	 */
	View view;

	/**
	 * One bit per flag, so edges combine; GROW_NONE is bit 0, not zero, and stays set when the
	 * rectangle branch of getDirection adds edges.
	 */
	public static final int GROW_NONE = (1 << 0);
	public static final int GROW_LEFT_EDGE = (1 << 1);
	public static final int GROW_RIGHT_EDGE = (1 << 2);
	public static final int GROW_TOP_EDGE = (1 << 3);
	public static final int GROW_BOTTOM_EDGE = (1 << 4);
	public static final int GROW_MOVE = (1 << 5);
	
	boolean focused;
	boolean hidden;

	public boolean isFocused() {
		return focused;
	}
	public void setFocus(boolean b) {
		focused = b;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	protected void draw(Canvas canvas) {
		if (hidden) {
			return;
		}
		
		Path path = new Path();
		
		if (!isFocused()) {
			// Unfocused: outline only, with no shading or handles.
			outlinePaint.setColor(0xFF000000);
			canvas.drawRect(cropRect, outlinePaint);

		} else {
			Rect viewDrawingRect = new Rect();
			view.getDrawingRect(viewDrawingRect);

			// The clip excludes the circle, so filling the whole view shades only the outside;
			// restore removes the clip before the outline is stroked. The radius is half the
			// width.
			if (circle) {
			    canvas.save();

			    float width = cropRect.width();
			    float height = cropRect.height();

			    path.addCircle(
			    	cropRect.left + width / 2F,
			    	cropRect.top + height / 2F,
			    	width / 2F,
		    		Path.Direction.CW
			    );

			    outlinePaint.setColor(0xFFEF04D6);

				canvas.clipPath(path, Region.Op.DIFFERENCE);
				canvas.drawRect(viewDrawingRect, isFocused() ? focusedPaint : unfocusedPaint);
			    canvas.restore();

		    } else {
		    
				// Four bands around the crop: top and bottom span the view width, left and right
				// span only the crop's height, so none overlap; a band with zero width or height,
				// where the crop touches the view edge, is skipped.
				Rect r = new Rect(viewDrawingRect.left, viewDrawingRect.top, viewDrawingRect.right, cropRect.top);
				if (r.width() > 0 && r.height() > 0) {
					canvas.drawRect(r,
							isFocused() ? focusedPaint : unfocusedPaint);
				}

				r = new Rect(viewDrawingRect.left, cropRect.bottom, viewDrawingRect.right, viewDrawingRect.bottom);
				if (r.width() > 0 && r.height() > 0) {
					canvas.drawRect(r,
							isFocused() ? focusedPaint : unfocusedPaint);
				}
	
				r = new Rect(viewDrawingRect.left, cropRect.top, cropRect.left, cropRect.bottom);
				if (r.width() > 0 && r.height() > 0) {
					canvas.drawRect(r,
							isFocused() ? focusedPaint : unfocusedPaint);
				}
				
				r = new Rect(cropRect.right, cropRect.top, viewDrawingRect.right, cropRect.bottom);
				if (r.width() > 0 && r.height() > 0) {
					canvas.drawRect(r,
							isFocused() ? focusedPaint : unfocusedPaint);
				}
			
				path.addRect(new RectF(cropRect), Path.Direction.CW);
				outlinePaint.setColor(0xFFFF8A00);
			}
			canvas.drawPath(path, outlinePaint);

			// Draw the dash indicator
			if (mode == ModifyMode.Grow) {
				
				if (circle) {
					int w = indicatorDrawable.getIntrinsicWidth();
					int h = indicatorDrawable.getIntrinsicHeight();
					// d is the per-axis offset from the center to the circle at the angle used;
					// the indicator centers on (centerX + d, centerY - d), subtracting because
					// screen y grows downward.
					int d = (int) Math.round(Math.cos(0.7853981633974483D) * (cropRect.width() / 2D));
		
					// Draw a single indicator on the circle's upper right
					int left = cropRect.left + cropRect.width() / 2 + d - w / 2;
					int top = cropRect.top + cropRect.height() / 2 - d - h / 2;
					
					indicatorDrawable.setBounds(
							left,
							top,
							left + indicatorDrawable.getIntrinsicWidth(),
							top + indicatorDrawable.getIntrinsicHeight()
					);
					indicatorDrawable.draw(canvas);
					
				} else {
					
					// Calculate indicator for border
					int left = cropRect.left + 1;
					int right = cropRect.right + 1;
					int top = cropRect.top + 4;
					int bottom = cropRect.bottom + 3;

					// Half sizes center each handle on its point: width handles sit on the left
					// and right edges at mid-height, height handles on the top and bottom edges at
					// mid-width.
					int widthWidth = widthDrawable.getIntrinsicWidth() / 2;
					int widthHeight = widthDrawable.getIntrinsicHeight() / 2;
					int heightHeight = heightDrawable.getIntrinsicHeight() / 2;
					int heightWidth = heightDrawable.getIntrinsicWidth() / 2;

					int xMiddle = cropRect.left + ((cropRect.right - cropRect.left) / 2);
					int yMiddle = cropRect.top + ((cropRect.bottom - cropRect.top) / 2);
					
					widthDrawable.setBounds(
							left - widthWidth,
							yMiddle - widthHeight,
							left + widthWidth,
							yMiddle + widthHeight
					);
					
					widthDrawable.draw(canvas);
					
					widthDrawable.setBounds(
							right - widthWidth,
							yMiddle - widthHeight,
							right + widthWidth,
							yMiddle + widthHeight
					);
					widthDrawable.draw(canvas);

					heightDrawable.setBounds(
							xMiddle - heightWidth,
							top - heightHeight,
							xMiddle + heightWidth,
							top + heightHeight
					);
					heightDrawable.draw(canvas);
						
					heightDrawable.setBounds(
							xMiddle - heightWidth,
							bottom - heightHeight,
							xMiddle + heightWidth,
							bottom + heightHeight
					);
					heightDrawable.draw(canvas);
				
				}
			}
		}
	}

	public void setMode(ModifyMode mode) {
		// Redraws only on a real change, because the handles depend on mode.
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	// Determines which edges are hit by touching at the given position.
	public int getDirection(float x, float y) {
		Rect r = computeScreenRect();

		if (circle) {

			float distX = x - r.centerX();
			float distY = y - r.centerY();
			int distance = (int) Math.sqrt(distX * distX + distY * distY);

			int radius = cropRect.width() / 2; // Take from the border

            // Within 20 px of the circle's edge, the larger offset picks the edge: radius 100 and
            // offset (30, -105) give distance 109, so |109 - 100| = 9; |distY| > |distX| and distY
            // < 0, so the result is GROW_TOP_EDGE. Otherwise a touch inside moves the crop and one
            // outside does nothing.
            if(Math.abs(distance - radius) <= 20) {
            	if(Math.abs(distY) > Math.abs(distX)) {
                	if(distY < 0) {
                		return GROW_TOP_EDGE;
                	} else {
                		return GROW_BOTTOM_EDGE;
                	} 
            	} else {
                	if(distX < 0) {
                		return GROW_LEFT_EDGE;
                	} else {
                		return GROW_RIGHT_EDGE;
                	}
            	}
            }
            if (distance < radius) {
                return GROW_MOVE;
            } else {
            	return GROW_NONE;
            }
            
		} else {

	        // An edge counts only if the touch also lies within the rectangle's span on the other
	        // axis, widened by 20 px.
	        boolean verticalCheck = (y >= r.top - 20) && (y < r.bottom + 20);
	        boolean horizCheck = (x >= r.left - 20) && (x < r.right + 20);

	        // Starting from GROW_NONE keeps bit 0 set: near the top-left corner the result is 1 |
	        // 2 | 8 = 11, and handleMotion reads edges through masks.
	        int result = GROW_NONE;
	        
	        if ((Math.abs(r.left - x) < 20) && verticalCheck) {
	            result |= GROW_LEFT_EDGE;
	        }
	        
	        if ((Math.abs(r.right - x) < 20) && verticalCheck) {
	            result = result | GROW_RIGHT_EDGE;
	        }

	        if ((Math.abs(r.top - y) < 20) && horizCheck) {
	            result = result | GROW_TOP_EDGE;
	        }

	        if ((Math.abs(r.bottom - y) < 20) && horizCheck) {
	            result = result | GROW_BOTTOM_EDGE;
	        }

	        if(result == GROW_NONE && r.contains((int) x, (int) y)) {
	            result = GROW_MOVE;
	        }
	
	        return result;
		}
	}

	// Handles motion (dx, dy) in screen space.
	// The "edge" parameter specifies which edges the user is dragging.
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeScreenRect();
		if (edge == GROW_NONE) {
			return;
		}
		else if (edge == GROW_MOVE) {
			// Convert to image space before sending to moveBy().
			moveBy(dx * (imageRect.width() / r.width()),
					dy * (imageRect.height() / r.height()));
		} else {
			// Drag along an axis that no touched edge covers is dropped, so a top-edge drag
			// changes only height.
			if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0) {
				dx = 0;
			}

			if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0) {
				dy = 0;
			}

			// Convert to image space before sending to growBy().
			float xDelta = dx * (imageRect.width() / r.width());
			float yDelta = dy * (imageRect.height() / r.height());
			
			// growBy widens both sides by the delta, so an outward left or top drag, which is
			// negative on screen, must become positive growth.
			if ((edge & GROW_LEFT_EDGE) != 0) {
				xDelta = -xDelta;
			}
			if ((edge & GROW_TOP_EDGE) != 0) {
				yDelta = -yDelta;
			}
			
			growBy(xDelta, yDelta);
		}
	}

	// Moves the cropping rectangle by (dx, dy) in image space.
	void moveBy(float dx, float dy) {
		// The old screen rectangle is kept so the repaint covers both the old and the new
		// position.
		Rect invalRect = new Rect(cropRect);

		imageRect.offset(dx, dy);
		// These offsets are non-zero only past the left or top bound, e.g. left at -15 with bounds
		// at 0 shifts the rectangle 15 right; the next call does the same for right and bottom.
		imageRect.offset(
				Math.max(0, imageBounds.left - imageRect.left),
				Math.max(0, imageBounds.top - imageRect.top)
		);
		imageRect.offset(
				Math.min(0, imageBounds.right - imageRect.right),
				Math.min(0, imageBounds.bottom - imageRect.bottom)
		);

		cropRect = computeScreenRect();
		invalRect.union(cropRect);
		invalRect.inset(-10, -10);
		view.invalidate(invalRect);
	}

	// Grows the cropping rectange by (dx, dy) in image space.
	void growBy(float dx, float dy) {
		// The other axis follows the ratio, and dx wins when both are set: ratio 1.5 and dx 30
		// give dy 20.
		if (fixedAspectRatio) {
			if (dx != 0) {
				dy = dx / aspectRatio;
			} else if (dy != 0) {
				dx = dy * aspectRatio;
			}
		}

		RectF r = new RectF(imageRect);
		
		// Growth, applied on both sides, is capped to fit: width 480 in bounds 500 with dx 20
		// would reach 520, so dx becomes 10 and the paired axis is recomputed. Shrinking is not
		// capped.
		if(dx > 0F && r.width() + 2 * dx > imageBounds.width()) {
			dx = (imageBounds.width() - r.width()) / 2F;
			if (fixedAspectRatio) {
				dy = dx / aspectRatio;
			}
		}
		if(dy > 0F && r.height() + 2 * dy > imageBounds.height()) {
			dy = (imageBounds.height() - r.height()) / 2F;
			if (fixedAspectRatio) {
				dx = dy * aspectRatio;
			}
		}

		r.inset(-dx, -dy);

		// Minimum width is 25 image units; the minimum height divides by the ratio, so a
		// fixed-ratio crop keeps its shape.
		if (r.width() < 25) {
			r.inset(-(25 - r.width()) / 2, 0);
		}

		float minHeight;
		
		if (fixedAspectRatio) {
			minHeight = 25 / aspectRatio;
		} else {
			minHeight = 25;
		}
		
		if (r.height() < minHeight) {
			r.inset(0, -(minHeight - r.height()) / 2);
		}

		// The size fixes may push the rectangle out of bounds; it is shifted back, with one side
		// checked per axis.
		if (r.left < imageBounds.left) {
			r.offset(imageBounds.left - r.left, 0);
		} else if (r.right > imageBounds.right) {
			r.offset(-(r.right - imageBounds.right), 0);
		}
		
		if (r.top < imageBounds.top) {
			r.offset(0, imageBounds.top - r.top);
		} else if (r.bottom > imageBounds.bottom) {
			r.offset(0, -(r.bottom - imageBounds.bottom));
		}

		imageRect.set(r);

		cropRect = computeScreenRect();
		view.invalidate();
	}

	// Returns the cropping rectangle in image space.
	public Rect getCropRect() {
		return new Rect((int)imageRect.left, (int)imageRect.top,
						(int)imageRect.right, (int)imageRect.bottom);
	}

	// Maps the cropping rectangle from image space to screen space.
	private Rect computeScreenRect() {
		RectF r = new RectF(
			imageRect.left,
			imageRect.top,
			imageRect.right,
			imageRect.bottom
		);
		
		matrix.mapRect(r);
		
		return new Rect( 
			Math.round(r.left),
			Math.round(r.top),
			Math.round(r.right),
			Math.round(r.bottom)
		);
	}
	
	/**
	 * draw and the circle radius in getDirection read this cached value; call this after matrix or
	 * imageRect changes made outside moveBy, growBy and setup.
	 */
	public void updateCropRect() {
		cropRect = computeScreenRect();
	}
	
	private Drawable widthDrawable;
	private Drawable heightDrawable;
	private Drawable indicatorDrawable;
	
	private void initDrawables() {
		Resources resources = view.getResources();
		
		widthDrawable = resources.getDrawable(R.drawable.camera_crop_width);
		heightDrawable = resources.getDrawable(R.drawable.camera_crop_height);
		indicatorDrawable = resources.getDrawable(R.drawable.indicator_autocrop);
	}

	/**
	 * The imageRect parameter shadows the field and only sets imageBounds; r becomes the crop
	 * rectangle by reference, so moveBy and growBy change the caller's RectF.
	 */
	public void setup(Matrix m, Rect imageRect, RectF r, boolean circle, boolean fixedAspectRatio) {
		boolean tmp = fixedAspectRatio;

		if(circle) {
			tmp = true;
		}

		matrix = new Matrix(m);

		this.imageRect = r;
		imageBounds = new RectF(imageRect);

		this.fixedAspectRatio = tmp;
		this.circle = circle;
		// Taken from the initial crop: 300 x 200 gives 1.5, which growBy keeps when the ratio is
		// fixed.
		aspectRatio = this.imageRect.width() / this.imageRect.height();

		cropRect = computeScreenRect();

		focusedPaint.setARGB(125, 50, 50, 50);
		unfocusedPaint.setARGB(125, 50, 50, 50);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);

		mode = ModifyMode.None;
		initDrawables();
	}

	private RectF imageBounds;
	Matrix matrix;
	RectF imageRect;
	Rect cropRect;
	private boolean fixedAspectRatio = false;
	private boolean circle = false;
	private float aspectRatio;
	private ModifyMode mode = ModifyMode.None;
	private final Paint focusedPaint = new Paint();
	private final Paint unfocusedPaint = new Paint();
	private final Paint outlinePaint = new Paint();

	/**
	 * Stores only the host view; setup must run before draw or touch handling.
	 */
	public HighlightView(View ctx) {
		view = ctx;
	}

	enum ModifyMode {
		None, Move, Grow
	}
}
