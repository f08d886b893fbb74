/*
 * Builds Buttons, Labels, TextBoxes, Images and Sliders at run time inside an arrangement whose
 * view is a FrameLayout, and places each one by margins given in dp. Each creator method follows
 * the same order: it makes the widget, tags it with the caller's index as its view id and applies
 * styling and an optional font. It then adds the widget to the frame, scales the size and margins
 * by the screen density and attaches listeners. The listeners raise ViewClicked, PositionChanged
 * and StopTrackingTouch, and the removal methods find views again through the same frame.
 */
package com.BrineRen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.MediaUtil;
import com.google.appinventor.components.runtime.util.ViewUtil;

import java.io.IOException;

/**
 * A non-visible extension with no on-screen presence of its own; every widget it creates lives in
 * an arrangement the caller passes in.
 */
@DesignerComponent(version = BrineRen.VERSION, description = "Create Buttons, Labels, TextBoxes, Images  and Sliders by code. Rotate view. Remove view. "
    + "Event when clicked. Vertical Slider. Set new font. Alex Sample - sample.example ", category = ComponentCategory.EXTENSION, nonVisible = true, iconName = "http://icons.example/crearview.png")
@SimpleObject(external = true)
public class BrineRen extends AndroidNonvisibleComponent implements Component {
    /**
     * Feeds the version attribute of the DesignerComponent annotation above.
     */
    public static final int VERSION = 3;       
	private ComponentContainer container;
	private Context context;
	/**
	 * Pixels per dp, read once in the constructor; with a density of 2.0, a margin of 15 becomes
	 * 30 pixels.
	 */
	private float density;
	private Button addButton;
	/**
	 * Chooses where fonts come from: the external-storage AppInventor/assets folder when true, the
	 * packaged app assets when false.
	 */
	private boolean isRepl = false;
	private Drawable defaultTextBoxDrawable;
	private String picturePath = "";
	
	public BrineRen(ComponentContainer container) {
		super(container.$form());
		this.container = container;
		this.context = container.$context();
		density = container.$form().getResources().getDisplayMetrics().density;
		// When the form is a ReplForm, the app runs in the live testing companion, where project
		// assets sit on external storage instead of inside the APK.
		if (form instanceof ReplForm) {
            isRepl = true;
        }
	}

	
	@SimpleFunction (description = "Create Button. Margin referred to arrangement. Rotate: set number 0 to 360.")
	public void Button(HVArrangement layout, String text, final int index, int width, int height, int leftMargin, int topMargin, float rotate, String fontTypeface) {
        // Assumes the arrangement's view is a FrameLayout; any other view type makes this cast
        // throw ClassCastException.
        final FrameLayout disposicion = (FrameLayout)layout.getView(); 
        final Button addButton = new Button(context);
        addButton.setText(text); 
        // The id is not checked for uniqueness, so several views can share one index, and
        // RemoveViewAt will then remove all of them.
        addButton.setId(index);
    	addButton.setRotation(rotate);
                 	
    	// An empty font name keeps the default typeface; the two checks that follow are exclusive,
    	// so at most one loader runs.
    	if (!"".equals(fontTypeface) && isRepl) {
    	 	Typeface typeFace = Typeface.createFromFile(Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/" + fontTypeface);
    	    addButton.setTypeface(typeFace);
    	}
    	
    	if (!"".equals(fontTypeface) && !isRepl) {
    		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fontTypeface);
    		addButton.setTypeface(typeFace);
    	}
    	
        disposicion.addView(addButton);
        
        // Layout params are read only after addView, because the frame supplies
        // FrameLayout.LayoutParams when the child is added; before that this would be null.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addButton.getLayoutParams();
    
        param.leftMargin = (int) (leftMargin * density);
        param.topMargin = (int) (topMargin * density);
        // Width and height go through the same dp-to-pixel scaling and are truncated by the int
        // cast.
        param.height = (int) (height * density);
        param.width = (int) (width * density);
        
        // Overload resolution picks the Button version here; the reported text is the one captured
        // now, not any later text.
        addButton.setOnClickListener(getOnClickDoSomething(addButton, text, index));
                       
        // Setting the params again makes the view re-layout with the margins and size changed
        // above.
        addButton.setLayoutParams(param);        
    }
	/**
	 * Returns a listener that raises ViewClicked with the text and index fixed at creation time.
	 */
	View.OnClickListener getOnClickDoSomething(final Button button, final String text, final int index) {
	    return new View.OnClickListener() {
	        public void onClick(View v) {		            
	          ViewClicked(text, index);
	        }
	    };
	}
	
	@SimpleFunction(description = "Remove view. When you remove one of the views, they all shift back. So element 1 becomes 0 and 2 becomes 1, etc..")
	public void RemoveViewAt(final HVArrangement layout, int index) {
        final FrameLayout disposicion = (FrameLayout)layout.getView(); 
        // Matches on view id, not on position, and removes every child whose id equals index.
        for (int i = 0 ; i < disposicion.getChildCount(); i++) {
        	View child = disposicion.getChildAt(i);
        	if (child.getId() == index) {
                // The post-decrement steps back one slot, so the child that shifts into position i
                // after removal is still checked.
                disposicion.removeViewAt(i--);        		
        	}
        }
	}
	
	@SimpleFunction(description = "Remove all views. Include this layout.")
	public void RemoveAll(final HVArrangement layout) {
        final FrameLayout disposicion = (FrameLayout)layout.getView(); 
        // Clears every child of the frame, including views that other code added there.
        disposicion.removeAllViews();
	}
	
	@SimpleFunction (description = "Create Label. Margin referred to arrangement. TextAlignment: try with number 0 to 6. Rotate: set number 0 to 360.")
	public void Label(HVArrangement layout, String text, final int index, int width, int height, int leftMargin, int topMargin, int backgroundColor, int textColor, float fontSize, int textAlignment,  float rotate, String fontTypeface ) {
        final FrameLayout disposicion = (FrameLayout)layout.getView(); 
        final TextView addLabel = new TextView(context);
        addLabel.setText(text); 
        addLabel.setId(index);
        	addLabel.setRotation(rotate);
        	addLabel.setBackgroundColor(backgroundColor);
        	addLabel.setTextColor(textColor);
        	// The single-argument setTextSize takes the value in scaled pixels (sp).
        	addLabel.setTextSize(fontSize);
        	// The number is passed straight to setGravity as gravity flags.
        	addLabel.setGravity(textAlignment);

        	if (!"".equals(fontTypeface) && isRepl) {
        	 	Typeface typeFace = Typeface.createFromFile(Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/" + fontTypeface);
        		addLabel.setTypeface(typeFace);
        	}
        	
        	if (!"".equals(fontTypeface) && !isRepl) {
        		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fontTypeface);
        		addLabel.setTypeface(typeFace);
        	}
           
        disposicion.addView(addLabel);        
        
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addLabel.getLayoutParams();
    
        param.leftMargin = (int) (leftMargin * density);
        param.topMargin = (int) (topMargin * density);
        param.height = (int) (height * density);
        param.width = (int) (width * density);
        
        // Because addLabel is declared as TextView, this binds to the TextView overload.
        addLabel.setOnClickListener(getOnClickDoSomething(addLabel, text, index));
       
        addLabel.setLayoutParams(param);
        
    }
	 
	/**
	 * Returns a listener that raises ViewClicked with the label's text as it was at creation, plus
	 * its index.
	 */
	View.OnClickListener getOnClickDoSomething(final TextView label, final String text, final int index) {
	    return new View.OnClickListener() {
	        public void onClick(View v)  {	            
	          ViewClicked(text, index);
	        }
	    };
	}
	
	@SimpleFunction (description = "Create EditText. Margin referred to arrangement. TextAlignment: try with number 0 to 6. TextBox with frame set backgroundColor = 1")
	public void TextBox(HVArrangement layout,  String text, final int index, int width, int height, int leftMargin, int topMargin, int backgroundColor, int textColor, float fontSize, int textAlignment, String fontTypeface, boolean numbersOnly) {
        final FrameLayout disposicion = (FrameLayout)layout.getView(); 
        final EditText addEditText = new EditText(context);
        addEditText.setText(text); 
        addEditText.setId(index);
        	// A value of 1 is treated as a marker rather than a color: it keeps the EditText's own
        	// framed background. Every other value is applied as an ARGB color.
        	if (backgroundColor == 1) {
        			// The field is overwritten on every TextBox call that uses the marker, so it
        			// only holds the most recent default background.
        			defaultTextBoxDrawable = addEditText.getBackground();
        			ViewUtil.setBackgroundDrawable(addEditText, defaultTextBoxDrawable);        			
        	}else {
        		addEditText.setBackgroundColor(backgroundColor);
        	}       	
    		addEditText.setTextColor(textColor);
    		addEditText.setTextSize(fontSize);
    		addEditText.setGravity(textAlignment);
    		 
    		if (!"".equals(fontTypeface) && isRepl) {
    	        	Typeface typeFace = Typeface.createFromFile(Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/" + fontTypeface);
    	        	addEditText.setTypeface(typeFace);
    	    }
    	    	
    	    if (!"".equals(fontTypeface) && !isRepl) {
    	        	Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fontTypeface);
    	        	addEditText.setTypeface(typeFace);
    	    }
    	    	if (numbersOnly) {
        	    	// Numeric keyboard that allows a sign and a decimal point.
        	    	addEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);	    	    		
        		}
    	    	if (!numbersOnly) {
    	    		// Any other case gets a free-text field that can wrap onto several lines.
    	    		addEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);    	    	
    	    	}
    	    	    	    	     
        disposicion.addView(addEditText);        
        
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addEditText.getLayoutParams();
    
        param.leftMargin = (int) (leftMargin * density);
        param.topMargin = (int) (topMargin * density);
        param.height = (int) (height * density);
        param.width = (int) (width * density);
        
        // EditText is the most specific matching type, so the EditText overload is chosen; it
        // reads the live text on each click.
        addEditText.setOnClickListener(getOnClickDoSomething(addEditText, text, index));
       
        addEditText.setLayoutParams(param);
        
    }
	
	 /**
	  * Unlike the other overloads, this one reports the box's current contents at click time, so
	  * edits made after creation are included.
	  */
	 View.OnClickListener getOnClickDoSomething(final EditText textBox, final String text, final int index) {
		 return new View.OnClickListener() {
		        public void onClick(View v) {
		          ViewClicked(textBox.getText().toString(), index);
		        }
		    };
		}
	
	 @SimpleFunction (description = "Create Image. Margin referred to arrangement. Picture in asset.")
		public void Image(HVArrangement layout,  String picture, final int index, int width, int height, int leftMargin, int topMargin, float rotate) {
		        final FrameLayout disposicion = (FrameLayout)layout.getView(); 
		        final ImageView addImage = new ImageView(context);
		        addImage.setId(index);
		        addImage.setRotation(rotate);
		        // A null picture becomes the empty string before the load is attempted.
		        picturePath = (picture == null) ? "" : picture;
			    Drawable drawable = null;
			        try {
			          // If loading fails, the IOException is swallowed and drawable stays null, so
			          // the image is still added, just without a picture.
			          drawable = MediaUtil.getBitmapDrawable(container.$form(), picturePath); 
			        } catch (IOException ioe) {}       
		        disposicion.addView(addImage);
		        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addImage.getLayoutParams();
		    
		        param.leftMargin = (int) (leftMargin * density);
		        param.topMargin = (int) (topMargin * density);
		        param.height = (int) (height * density);
		        param.width = (int) (width * density);		        	    	
		        	ViewUtil.setImage(addImage, drawable);
		        // Clicks report the picture name exactly as passed in, which may be null even
		        // though picturePath is not.
		        addImage.setOnClickListener(getOnClickDoSomething(addImage, picture, index));
		       
		        addImage.setLayoutParams(param);
		        
		    }
	       
	     /**
	      * Returns a listener that raises ViewClicked with the picture name and index.
	      */
	     View.OnClickListener getOnClickDoSomething(final ImageView image, final String picture, final int index) {
		    return new View.OnClickListener() {
		        public void onClick(View v) {		            
		          ViewClicked(picture, index);
		        }
		    };
		}
		
		@SimpleFunction(description = "Get information of views.")
		public String ListViews(final HVArrangement layout) {
	        final FrameLayout disposicion = (FrameLayout)layout.getView(); 
	        // Joins each child's toString with no separator; a frame with no children yields an
	        // empty string.
	        String todos = "";        
	        for (int i = 0 ; i < disposicion.getChildCount(); i++) {
	        	View child = disposicion.getChildAt(i);
	        	todos = todos + child.toString();
	        	}
	        return todos;
	        
	    }
		
		@SimpleFunction (description = "Create Slider. Margin referred to arrangement. Rotate: set number 0 to 360.")
		public void Slider(HVArrangement layout, final int index, int width, int height, int leftMargin, int topMargin, final int minValue, final int maxValue, int initialPosition, int progressColor, int backgroundColor, float rotate) {
	        final FrameLayout disposicion = (FrameLayout)layout.getView(); 
	        final SeekBar addSeekBar = new SeekBar(context);
	        
	        addSeekBar.setId(index);
        	addSeekBar.setRotation(rotate);
        	// The two tints color the filled part of the track and the remaining part separately.
        	addSeekBar.setProgressTintList(ColorStateList.valueOf(progressColor));
        	addSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        disposicion.addView(addSeekBar);        
        
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) addSeekBar.getLayoutParams();
    
        param.leftMargin = (int) (leftMargin * density);
        param.topMargin = (int) (topMargin * density);
        param.height = (int) (height * density);
        param.width = (int) (width * density);       
        addSeekBar.setLayoutParams(param);
       
        // The SeekBar runs from 0 to 100; it is mapped onto minValue..maxValue. Equal bounds leave it at 0.
        addSeekBar.setProgress(maxValue == minValue ? 0 : ((initialPosition - minValue)*100)/(maxValue - minValue));  
        // Fired directly with the caller's value, because the change listener is attached only
        // afterwards and so does not see this setProgress.
        PositionChanged(initialPosition); 
        
        addSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
			        boolean fromUser) {
        		// Reverses the mapping in float arithmetic; with min 10, max 50 and progress 50,
        		// it gives 40 * 50 / 100 + 10 = 30.0.
        		float thumbPosition = ((float)(maxValue-minValue)*progress)/100+minValue;
				PositionChanged(thumbPosition);
			}
        
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
		        // Uses the same formula on the final progress, so the released position is
		        // reported in the caller's range.
		        float thumbPosition = ((float)(maxValue-minValue)*seekBar.getProgress())/100+minValue;
			    StopTrackingTouch(thumbPosition);
			}
		});
	}
	private void setSeekbarPosition() {
	}

	/**
	 * Fired from the click listeners of Buttons, Labels, TextBoxes and Images; Sliders never raise
	 * it.
	 */
	@SimpleEvent(description = "When click over a Button, Label or TextBox fire this event. ")
      public void ViewClicked(String selection, int selectionIndex) {
        // The event name string must match the method name for the blocks handler to receive it.
        EventDispatcher.dispatchEvent(this, "ViewClicked", selection, selectionIndex);
      }
      
	/**
	 * Raised once when a slider is created and again on every progress change, whether from the
	 * user or from code.
	 */
	@SimpleEvent(description = "Returns the position of slider thumb.")
	public void PositionChanged (float thumbPosition) {
        EventDispatcher.dispatchEvent(this, "PositionChanged", thumbPosition);		
	}
      
    /**
     * Raised only when the user lifts their finger from a slider.
     */
    @SimpleEvent(description = "Event when stop touch slider.")
    public void StopTrackingTouch (float thumbPosition) {
    EventDispatcher.dispatchEvent(this, "StopTrackingTouch", thumbPosition);		
}

}
