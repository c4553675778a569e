/*
 * Builds and runs the PaintPot painting form, a Form subclass driven through Kawa Scheme.
 * run(CallContext) walks the screen's declarations in a fixed order: globals, the title,
 * components, handler bindings and event registrations. Depending on the runtime's REPL flag it
 * applies each one at once through the runtime, or queues it on one of four cons lists. $define
 * later reverses those lists and applies them in declaration order. It registers events, creates
 * globals, forces after-creation promises, then builds, sets up and initializes every component.
 * Component events arrive at dispatchEvent, which applies the handler bound under the full event
 * name. Color buttons set the canvas PaintColor, the Big and Small buttons copy a global into
 * dotsize, and touches and drags draw on the canvas; failures go to processException.
 */
package valvadex.ai_natemichals.PaintPot;

import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.google.devtools.simple.runtime.components.Component;
import com.google.devtools.simple.runtime.components.HandlesEventDispatching;
import com.google.devtools.simple.runtime.components.android.Button;
import com.google.devtools.simple.runtime.components.android.Canvas;
import com.google.devtools.simple.runtime.components.android.Form;
import com.google.devtools.simple.runtime.components.android.HorizontalArrangement;
import com.google.devtools.simple.runtime.components.android.util.RuntimeErrorAlert;
import com.google.devtools.simple.runtime.errors.YailRuntimeError;
import com.google.devtools.simple.runtime.events.EventDispatcher;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Location;
import gnu.mapping.Procedure;
import gnu.mapping.Promise;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.ThreadLocation;
import gnu.mapping.UnboundLocationException;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import java.util.Arrays;

import kawa.lib.kawa.mstrings;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * Acts both as the Android form and as a Runnable Kawa module body. The public component and
 * helper fields are reached by name from Scheme-side calls such as SlotSet and SlotGet, so their
 * spelling must match the symbols defined below.
 */
public class Screen1 extends Form implements Runnable {
  /**
   * Static reference to the live form. run(context) sets it to null and $define sets it back to
   * this, so it is null for the whole of run. The container thunks for TopButtons, DrawingCanvas
   * and BottomButtons return it, which means they may only be forced after $define has assigned
   * it.
   */
  public static Screen1 Screen1;
  /**
   * These static thunks are assigned by the constructor, not here. They stay null until the first
   * Screen1 is constructed, and every later construction points them at the newest instance's
   * frame.
   */
  static ModuleMethod theNullValueInit = null;
  static ModuleMethod buttonRedInit = null;
  static ModuleMethod buttonBlueReplInit = null;
  static ModuleMethod buttonBlueInit = null;
  static ModuleMethod buttonGreenReplInit = null;
  static ModuleMethod buttonGreenInit = null;
  static ModuleMethod drawingCanvasReplInit = null;
  static ModuleMethod drawingCanvasContainer = null;
  static ModuleMethod dotsizeInit = null;
  static ModuleMethod drawingCanvasInit = null;
  static ModuleMethod bottomButtonsContainer = null;
  static ModuleMethod buttonBigReplInit = null;
  static ModuleMethod buttonBigInit = null;
  static ModuleMethod buttonSmallReplInit = null;
  static ModuleMethod buttonSmallInit = null;
  static ModuleMethod buttonWipeReplInit = null;
  static ModuleMethod bigInit = null;
  static ModuleMethod buttonWipeInit = null;
  static ModuleMethod smallInit = null;
  static ModuleMethod screen1Init = null;
  static ModuleMethod topButtonsReplInit = null;
  static ModuleMethod topButtonsContainer = null;
  static ModuleMethod topButtonsInit = null;
  static ModuleMethod buttonRedReplInit = null;
  /**
   * SimpleSymbol.valueOf interns by name. Every symbol built from the same text is therefore the
   * identical object, which is what lets environment lookups and the identity checks below match.
   */
  static final SimpleSymbol LOOKUP_HANDLER = SimpleSymbol.valueOf("lookup-handler");
  static final SimpleSymbol DISPATCH_EVENT = SimpleSymbol.valueOf("dispatchEvent");
  static final SimpleSymbol PROCESS_EXCEPTION = SimpleSymbol.valueOf("process-exception");
  static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION = SimpleSymbol.valueOf("add-to-form-do-after-creation");
  static final SimpleSymbol ADD_TO_GLOBAL_VARS = SimpleSymbol.valueOf("add-to-global-vars");
  static final SimpleSymbol ADD_TO_COMPONENTS = SimpleSymbol.valueOf("add-to-components");
  static final SimpleSymbol ADD_TO_EVENTS = SimpleSymbol.valueOf("add-to-events");
  static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT = SimpleSymbol.valueOf("add-to-global-var-environment");
  static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT = SimpleSymbol.valueOf("is-bound-in-form-environment");
  static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT = SimpleSymbol.valueOf("lookup-in-form-environment");
  static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT = SimpleSymbol.valueOf("add-to-form-environment");
  static final SimpleSymbol ANDROID_LOG_FORM = SimpleSymbol.valueOf("android-log-form");
  /**
   * Names the per-form location that androidLogForm consults; the constructor creates it and
   * run(context) stores #f in it.
   */
  static final SimpleSymbol DEBUG_FORM = SimpleSymbol.valueOf("*debug-form*");
  /**
   * These five symbols name the dynamic variables read through the ThreadLocations built at the
   * end of the static block. processException asks each one for its current value.
   */
  static final SimpleSymbol CLOSE_BRACKET = SimpleSymbol.valueOf("*close-bracket*");
  static final SimpleSymbol RESULT_INDICATOR = SimpleSymbol.valueOf("*result-indicator*");
  static final SimpleSymbol FAILURE = SimpleSymbol.valueOf("*failure*");
  static final SimpleSymbol RETURN_TAG_ENDER = SimpleSymbol.valueOf("*return-tag-ender*");
  static final SimpleSymbol BLOCK_ID_INDICATOR = SimpleSymbol.valueOf("*block-id-indicator*");
  static final SimpleSymbol OPEN_BRACKET = SimpleSymbol.valueOf("*open-bracket*");
  /**
   * Full event names such as this are the keys the handlers are bound under in the form
   * environment. lookupHandler must rebuild exactly this text from the component and event names,
   * or dispatchEvent will not find the handler.
   */
  static final SimpleSymbol BUTTON_WIPE_CLICK = SimpleSymbol.valueOf("ButtonWipe$Click");
  static final SimpleSymbol CLEAR = SimpleSymbol.valueOf("Clear");
  /**
   * Invoke.make receives this class name text in the first component pass. The _REPL_CLASS
   * constant below holds identical text and is only used on the REPL branch of run.
   */
  static final FString BUTTON_WIPE_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
  static final SimpleSymbol BUTTON_WIPE = SimpleSymbol.valueOf("ButtonWipe");
  static final FString BUTTON_WIPE_REPL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
  static final SimpleSymbol BUTTON_SMALL_CLICK = SimpleSymbol.valueOf("ButtonSmall$Click");
  static final FString BUTTON_SMALL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
  static final SimpleSymbol BUTTON_SMALL = SimpleSymbol.valueOf("ButtonSmall");
  static final FString BUTTON_SMALL_REPL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
  static final SimpleSymbol BUTTON_BIG_CLICK = SimpleSymbol.valueOf("ButtonBig$Click");
  static final FString BUTTON_BIG_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
  static final SimpleSymbol BUTTON_BIG = SimpleSymbol.valueOf("ButtonBig");
  static final FString BUTTON_BIG_REPL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
  static final FString BOTTOM_BUTTONS_CLASS = new FString("com.google.devtools.simple.runtime.components.android.HorizontalArrangement");
  static final SimpleSymbol BOTTOM_BUTTONS = SimpleSymbol.valueOf("BottomButtons");
  static final FString BOTTOM_BUTTONS_REPL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.HorizontalArrangement");
  /**
   * Event-name symbols like this are paired with a component symbol by addToEvents. $define turns
   * both into strings with toString before registering them.
   */
  static final SimpleSymbol TOUCHED = SimpleSymbol.valueOf("Touched");
  static final SimpleSymbol DRAWING_CANVAS_TOUCHED = SimpleSymbol.valueOf("DrawingCanvas$Touched");
  /**
   * DRAW_CIRCLE_TYPES and DRAW_LINE_TYPES are built from NUMBER_TYPE, and static initializers run
   * in textual order. Moving this below them would put null into those type lists.
   */
  static final SimpleSymbol NUMBER_TYPE = SimpleSymbol.valueOf("number");
  /**
   * One "number" coercion for each of the three DrawCircle arguments built in
   * DrawingCanvas$Touched. The list length has to equal that argument count. The file positions
   * and offsets go with each pair for error reporting.
   */
  static final PairWithPosition DRAW_CIRCLE_TYPES = PairWithPosition.make(NUMBER_TYPE,
      PairWithPosition.make(NUMBER_TYPE,
      PairWithPosition.make(NUMBER_TYPE, LList.Empty,
      "/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail",
      274451),
      "/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail",
      274444),
      "/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail",
      274435);
  static final SimpleSymbol DRAW_CIRCLE = SimpleSymbol.valueOf("DrawCircle");
  static final SimpleSymbol DRAGGED = SimpleSymbol.valueOf("Dragged");
  static final SimpleSymbol DRAWING_CANVAS_DRAGGED = SimpleSymbol.valueOf("DrawingCanvas$Dragged");
  static final PairWithPosition DRAW_LINE_TYPES = PairWithPosition.make(NUMBER_TYPE,
      PairWithPosition.make(NUMBER_TYPE,
      PairWithPosition.make(NUMBER_TYPE,
      PairWithPosition.make(NUMBER_TYPE, LList.Empty,
      "/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail",
      233498),
      "/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail",
      233491),
      "/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail",
      233484),
      "/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail",
      233475);
  static final SimpleSymbol DRAW_LINE = SimpleSymbol.valueOf("DrawLine");
  static final FString DRAWING_CANVAS_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Canvas");
  static final SimpleSymbol BACKGROUND_IMAGE = SimpleSymbol.valueOf("BackgroundImage");
  static final FString DRAWING_CANVAS_REPL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Canvas");
  static final SimpleSymbol BUTTON_GREEN_CLICK = SimpleSymbol.valueOf("ButtonGreen$Click");
  /**
   * Signed 32-bit form of Color.GREEN, used when a click sets the canvas PaintColor.
   */
  static final IntNum GREEN = IntNum.make(Color.GREEN);
  static final FString BUTTON_GREEN_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
  /**
   * The remaining static finals are declared without initializers and assigned in the static
   * block, in the order shown there.
   */
  static final IntNum GREEN_UNSIGNED;
  static final SimpleSymbol BUTTON_GREEN;
  static final FString BUTTON_GREEN_REPL_CLASS;
  static final SimpleSymbol BUTTON_BLUE_CLICK;
  static final IntNum BLUE;
  static final FString BUTTON_BLUE_CLASS;
  static final IntNum WHITE_UNSIGNED;
  static final SimpleSymbol TEXT_COLOR;
  static final IntNum BLUE_UNSIGNED;
  static final SimpleSymbol BUTTON_BLUE;
  static final FString BUTTON_BLUE_REPL_CLASS;
  static final SimpleSymbol CLICK;
  static final SimpleSymbol BUTTON_RED_CLICK;
  static final IntNum RED;
  static final SimpleSymbol PAINT_COLOR;
  static final SimpleSymbol DRAWING_CANVAS;
  static final FString BUTTON_RED_CLASS;
  static final SimpleSymbol TEXT;
  static final IntNum RED_UNSIGNED;
  static final SimpleSymbol BACKGROUND_COLOR;
  static final SimpleSymbol BUTTON_RED;
  static final FString BUTTON_RED_REPL_CLASS;
  static final FString TOP_BUTTONS_CLASS;
  /**
   * Set by the static block to -2 and applied to the TopButtons Width property with a "number"
   * coercion.
   */
  static final IntNum FILL_PARENT;
  static final SimpleSymbol WIDTH;
  static final SimpleSymbol TOP_BUTTONS;
  static final FString TOP_BUTTONS_REPL_CLASS;
  static final SimpleSymbol TEXT_TYPE;
  static final SimpleSymbol TITLE;
  static final SimpleSymbol SMALL;
  /**
   * Global big starts at 8 and small starts at 2. The Big and Small buttons copy one of these into
   * dotsize, which DrawingCanvas$Touched passes as the third DrawCircle argument.
   */
  static final IntNum BIG_DOT_RADIUS;
  static final SimpleSymbol BIG;
  static final IntNum SMALL_DOT_RADIUS;
  static final SimpleSymbol DOTSIZE;
  static final SimpleSymbol THE_NULL_VALUE;
  static final SimpleSymbol GET;
  static final SimpleSymbol SHOW;
  /**
   * Passed as the duration argument of Toast.makeText in processException.
   */
  static final IntNum TOAST_DURATION;
  static final SimpleSymbol GET_MESSAGE;
  static final SimpleSymbol MAKE_TEXT;
  /**
   * Class on which processException statically invokes makeText.
   */
  static final Class TOAST_CLASS;
  /**
   * Key in the form environment whose value decides which branch processException takes.
   * run(context) binds it to #f for this form.
   */
  static final SimpleSymbol REPL;
  static final SimpleSymbol SCREEN1;
  /**
   * Thread-scoped locations for the bracket and indicator symbols. Each get() throws
   * UnboundLocationException when its symbol has no value, which is why processException wraps
   * every read.
   */
  static final Location OPEN_BRACKET_LOCATION;
  static final Location BLOCK_ID_INDICATOR_LOCATION;
  static final Location RETURN_TAG_ENDER_LOCATION;
  static final Location FAILURE_LOCATION;
  static final Location RESULT_INDICATOR_LOCATION;
  static final Location CLOSE_BRACKET_LOCATION;
  /**
   * Set by SlotSet in $define's first pass from the component's symbol. Renaming a field without
   * renaming its symbol would break that assignment and the later SlotGet read.
   */
  public HorizontalArrangement BottomButtons;
  public Button ButtonBig;
  public Button ButtonBlue;
  public Button ButtonGreen;
  public Button ButtonRed;
  public Button ButtonSmall;
  public Button ButtonWipe;
  public Canvas DrawingCanvas;
  public HorizontalArrangement TopButtons;
  /**
   * Newest-first list of four-element lists: container promise, class-name string, name symbol,
   * and an init thunk or #f. $define reverses it so components are built in declaration order.
   */
  public LList components$Mnto$Mncreate;
  /**
   * Newest-first list of (component . event) pairs. $define walks it without reversing, so events
   * are registered in the reverse of declaration order.
   */
  public LList events$Mnto$Mnregister;
  /**
   * Newest-first list of promises. $define reverses it and forces each one after the globals exist
   * and before any component is created.
   */
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Maps symbols to this form, its components, its handler procedures and the REPL flag.
   * run(context) names it after the form symbol.
   */
  public Environment form$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * Holds the form's global variables. Its name is the form name plus "-global-vars", so Screen1
   * yields "Screen1-global-vars".
   */
  public Environment global$Mnvar$Mnenvironment;
  /**
   * Newest-first list of (name thunk) lists. $define adds the *the-null-value* entry, reverses the
   * list, and stores each thunk's result.
   */
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * Final per-instance location checked by androidLogForm. Any value other than #f turns logging
   * on.
   */
  public final Location $Stdebug$Mnform$St;
  /**
   * Procedure objects for the form's helper methods, named with their hyphenated symbols so
   * Scheme-side code can call them.
   */
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  /**
   * The container procedures that read this.TopButtons or this.BottomButtons are instance fields.
   * Those that return the static Screen1 are static fields.
   */
  final ModuleMethod buttonRedContainer;
  /**
   * Handler procedures carry their full event-name symbol as their name. run(context) binds each
   * one in the form environment under that same symbol.
   */
  public final ModuleMethod ButtonRed$Click;
  final ModuleMethod buttonBlueContainer;
  public final ModuleMethod ButtonBlue$Click;
  final ModuleMethod buttonGreenContainer;
  public final ModuleMethod ButtonGreen$Click;
  public final ModuleMethod DrawingCanvas$Dragged;
  public final ModuleMethod DrawingCanvas$Touched;
  final ModuleMethod buttonBigContainer;
  public final ModuleMethod ButtonBig$Click;
  final ModuleMethod buttonSmallContainer;
  public final ModuleMethod ButtonSmall$Click;
  final ModuleMethod buttonWipeContainer;
  public final ModuleMethod ButtonWipe$Click;

  static {
    // two-word magnitudes: the color is stored as an unsigned 32-bit value
    GREEN_UNSIGNED = IntNum.make(new int[]{Color.GREEN, 0});
    BUTTON_GREEN = SimpleSymbol.valueOf("ButtonGreen");
    BUTTON_GREEN_REPL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
    BUTTON_BLUE_CLICK = SimpleSymbol.valueOf("ButtonBlue$Click");
    BLUE = IntNum.make(Color.BLUE);
    BUTTON_BLUE_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
    // {Color.WHITE, 0} is 2^32 - 1 = 4294967295.
    WHITE_UNSIGNED = IntNum.make(new int[]{Color.WHITE, 0});
    TEXT_COLOR = SimpleSymbol.valueOf("TextColor");
    BLUE_UNSIGNED = IntNum.make(new int[]{Color.BLUE, 0});
    BUTTON_BLUE = SimpleSymbol.valueOf("ButtonBlue");
    BUTTON_BLUE_REPL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
    CLICK = SimpleSymbol.valueOf("Click");
    BUTTON_RED_CLICK = SimpleSymbol.valueOf("ButtonRed$Click");
    RED = IntNum.make(Color.RED);
    PAINT_COLOR = SimpleSymbol.valueOf("PaintColor");
    DRAWING_CANVAS = SimpleSymbol.valueOf("DrawingCanvas");
    BUTTON_RED_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
    TEXT = SimpleSymbol.valueOf("Text");
    // {Color.RED, 0} is 2^32 - 65536 = 4294901760.
    RED_UNSIGNED = IntNum.make(new int[]{Color.RED, 0});
    BACKGROUND_COLOR = SimpleSymbol.valueOf("BackgroundColor");
    BUTTON_RED = SimpleSymbol.valueOf("ButtonRed");
    BUTTON_RED_REPL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.Button");
    TOP_BUTTONS_CLASS = new FString("com.google.devtools.simple.runtime.components.android.HorizontalArrangement");
    FILL_PARENT = IntNum.make(-2);
    WIDTH = SimpleSymbol.valueOf("Width");
    TOP_BUTTONS = SimpleSymbol.valueOf("TopButtons");
    TOP_BUTTONS_REPL_CLASS = new FString("com.google.devtools.simple.runtime.components.android.HorizontalArrangement");
    TEXT_TYPE = SimpleSymbol.valueOf("text");
    TITLE = SimpleSymbol.valueOf("Title");
    SMALL = SimpleSymbol.valueOf("small");
    BIG_DOT_RADIUS = IntNum.make(8);
    BIG = SimpleSymbol.valueOf("big");
    SMALL_DOT_RADIUS = IntNum.make(2);
    DOTSIZE = SimpleSymbol.valueOf("dotsize");
    THE_NULL_VALUE = SimpleSymbol.valueOf("*the-null-value*");
    GET = SimpleSymbol.valueOf("get");
    SHOW = SimpleSymbol.valueOf("show");
    TOAST_DURATION = IntNum.make(5);
    GET_MESSAGE = SimpleSymbol.valueOf("getMessage");
    MAKE_TEXT = SimpleSymbol.valueOf("makeText");
    TOAST_CLASS = Toast.class;
    REPL = SimpleSymbol.valueOf("repl");
    SCREEN1 = SimpleSymbol.valueOf("Screen1");
    // One ThreadLocation for each of the six symbols that processException reads.
    OPEN_BRACKET_LOCATION = new ThreadLocation(OPEN_BRACKET);
    BLOCK_ID_INDICATOR_LOCATION = new ThreadLocation(BLOCK_ID_INDICATOR);
    RETURN_TAG_ENDER_LOCATION = new ThreadLocation(RETURN_TAG_ENDER);
    FAILURE_LOCATION = new ThreadLocation(FAILURE);
    RESULT_INDICATOR_LOCATION = new ThreadLocation(RESULT_INDICATOR);
    CLOSE_BRACKET_LOCATION = new ThreadLocation(CLOSE_BRACKET);
  }

  /**
   * Creates the frame that runs every procedure body, gives it a back reference to this form, then
   * wraps each body in a ModuleMethod. Kawa's ModuleMethod carries a selector number that its
   * ModuleBody uses to choose the body, so the numbers passed here must stay distinct.
   */
  public Screen1() {
    // Registers this instance with Kawa's module bookkeeping before any procedure object is built.
    ModuleInfo.register(this);
    // Creates the location fresh for each instance. It holds no value until run(context) stores
    // #f, and androidLogForm rethrows UnboundLocationException with a position if it is read
    // sooner.
    this.$Stdebug$Mnform$St = Location.make(DEBUG_FORM);
    // The frame needs $main before any of the procedures below can be applied, since their bodies
    // run inside it.
    Screen1$frame frame = new Screen1$frame();
    frame.$main = this;
    this.android$Mnlog$Mnform = new ModuleMethod(frame, 1, ANDROID_LOG_FORM, 4097);
    this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, ADD_TO_FORM_ENVIRONMENT, 8194);
    this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, LOOKUP_IN_FORM_ENVIRONMENT, 8193);
    this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
    this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
    this.add$Mnto$Mnevents = new ModuleMethod(frame, 7, ADD_TO_EVENTS, 8194);
    this.add$Mnto$Mncomponents = new ModuleMethod(frame, 8, ADD_TO_COMPONENTS, 16388);
    this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, ADD_TO_GLOBAL_VARS, 8194);
    this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, ADD_TO_FORM_DO_AFTER_CREATION, 4097);
    this.process$Mnexception = new ModuleMethod(frame, 11, PROCESS_EXCEPTION, 4097);
    this.dispatchEvent = new ModuleMethod(frame, 12, DISPATCH_EVENT, 16388);
    this.lookup$Mnhandler = new ModuleMethod(frame, 13, LOOKUP_HANDLER, 8194);
    // The *the-null-value* thunk, which $define queues as the last global. It is the only
    // procedure here given a source-location property.
    theNullValueInit = new ModuleMethod(frame, 14, null, 0);
    theNullValueInit.setProperty("source-location", "/tmp/runtime414246420906483319.scm:535");
    // Named with the plain string "$define", unlike the helpers, which use interned symbols.
    this.$define = new ModuleMethod(frame, 15, "$define", 0);
    dotsizeInit = new ModuleMethod(frame, 16, null, 0);
    bigInit = new ModuleMethod(frame, 17, null, 0);
    smallInit = new ModuleMethod(frame, 18, null, 0);
    screen1Init = new ModuleMethod(frame, 19, null, 0);
    topButtonsReplInit = new ModuleMethod(frame, 20, null, 0);
    topButtonsContainer = new ModuleMethod(frame, 21, null, 0);
    topButtonsInit = new ModuleMethod(frame, 22, null, 0);
    buttonRedReplInit = new ModuleMethod(frame, 23, null, 0);
    this.buttonRedContainer = new ModuleMethod(frame, 24, null, 0);
    buttonRedInit = new ModuleMethod(frame, 25, null, 0);
    // The four procedures for each button follow one pattern: the REPL-branch initializer, the
    // container thunk, the queued initializer, and the Click handler.
    this.ButtonRed$Click = new ModuleMethod(frame, 26, BUTTON_RED_CLICK, 0);
    buttonBlueReplInit = new ModuleMethod(frame, 27, null, 0);
    this.buttonBlueContainer = new ModuleMethod(frame, 28, null, 0);
    buttonBlueInit = new ModuleMethod(frame, 29, null, 0);
    this.ButtonBlue$Click = new ModuleMethod(frame, 30, BUTTON_BLUE_CLICK, 0);
    buttonGreenReplInit = new ModuleMethod(frame, 31, null, 0);
    this.buttonGreenContainer = new ModuleMethod(frame, 32, null, 0);
    buttonGreenInit = new ModuleMethod(frame, 33, null, 0);
    this.ButtonGreen$Click = new ModuleMethod(frame, 34, BUTTON_GREEN_CLICK, 0);
    drawingCanvasReplInit = new ModuleMethod(frame, 35, null, 0);
    drawingCanvasContainer = new ModuleMethod(frame, 36, null, 0);
    drawingCanvasInit = new ModuleMethod(frame, 37, null, 0);
    // Handlers that receive event arguments are built with a nonzero final argument, unlike the
    // no-argument click handlers and thunks.
    this.DrawingCanvas$Dragged = new ModuleMethod(frame, 38, DRAWING_CANVAS_DRAGGED, 28679);
    this.DrawingCanvas$Touched = new ModuleMethod(frame, 39, DRAWING_CANVAS_TOUCHED, 12291);
    bottomButtonsContainer = new ModuleMethod(frame, 40, null, 0);
    buttonBigReplInit = new ModuleMethod(frame, 41, null, 0);
    this.buttonBigContainer = new ModuleMethod(frame, 42, null, 0);
    buttonBigInit = new ModuleMethod(frame, 43, null, 0);
    this.ButtonBig$Click = new ModuleMethod(frame, 44, BUTTON_BIG_CLICK, 0);
    buttonSmallReplInit = new ModuleMethod(frame, 45, null, 0);
    this.buttonSmallContainer = new ModuleMethod(frame, 46, null, 0);
    buttonSmallInit = new ModuleMethod(frame, 47, null, 0);
    this.ButtonSmall$Click = new ModuleMethod(frame, 48, BUTTON_SMALL_CLICK, 0);
    buttonWipeReplInit = new ModuleMethod(frame, 49, null, 0);
    this.buttonWipeContainer = new ModuleMethod(frame, 50, null, 0);
    buttonWipeInit = new ModuleMethod(frame, 51, null, 0);
    this.ButtonWipe$Click = new ModuleMethod(frame, 52, BUTTON_WIPE_CLICK, 0);
  }

  /**
   * Executes the form's declarations once. Each step checks the runtime REPL flag: in REPL mode it
   * acts on the runtime at once, otherwise it queues work for $define or binds a handler in this
   * form's environment. Handler bindings are never deferred, because dispatchEvent looks them up
   * directly.
   */
  public final void run(CallContext ctx) throws Throwable {
    Consumer result = ctx.consumer;
    // Loads the runtime module and runs its body, so that runtime variables such as
    // *this-is-the-repl* exist before they are read below.
    Object runtimeModule = require.find("com.google.youngandroid.runtime");
    Runnable runtimeRunnable;
    try {
      runtimeRunnable = (Runnable) runtimeModule;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    // A module that is not a Runnable surfaces as a WrongType error, not as a raw
    // ClassCastException.
    runtimeRunnable.run();
    // Logging starts off. androidLogForm returns without calling Log.i until something stores a
    // non-#f value here.
    this.$Stdebug$Mnform$St.set(Boolean.FALSE);
    // Replaces the environments on every run, which discards bindings left over from an earlier
    // run.
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(SCREEN1).toString());
    this.global$Mnvar$Mnenvironment = Environment.make(mstrings.stringAppend(misc.symbol$To$String(SCREEN1), "-global-vars").toString());
    // Cleared until $define assigns it, so the container thunks must not be forced during run.
    Screen1 = null;
    this.form$Mnname$Mnsymbol = SCREEN1;
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    // Binds REPL to #f before any handler binding. As a result processException takes the alert
    // branch for this form instead of the toast branch.
    addToFormEnvironment(REPL, Boolean.FALSE);
    // Runs the runtime module a second time, now that the environments and lists of this form
    // exist.
    runtimeModule = require.find("com.google.youngandroid.runtime");
    try {
      runtimeRunnable = (Runnable) runtimeModule;
    } catch (ClassCastException e) {
      throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
    }
    runtimeRunnable.run();

    Object isRepl;
    try {
      // Scheme truth applies to this flag: every value except the Boolean.FALSE object, null
      // included, takes the REPL branch.
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 7, 1);
      throw e;
    }
    // In REPL mode the three globals start as dotsize 2, big 8 and small 2 (SMALL_DOT_RADIUS,
    // BIG_DOT_RADIUS, SMALL_DOT_RADIUS).
    // Results go to the current consumer, which the no-argument run() replaces with VoidConsumer.
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(DOTSIZE, SMALL_DOT_RADIUS), result);
    } else {
      // The value is not computed now. $define applies the thunk later and stores its result in
      // the global-var environment.
      addToGlobalVars(DOTSIZE, dotsizeInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 9, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(BIG, BIG_DOT_RADIUS), result);
    } else {
      addToGlobalVars(BIG, bigInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 11, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(SMALL, SMALL_DOT_RADIUS), result);
    } else {
      addToGlobalVars(SMALL, smallInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 14, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.setAndCoerceProperty$Ex(SCREEN1, TITLE, "PaintPot", TEXT_TYPE), result);
    } else {
      // The Title assignment is wrapped in a promise and forced by $define after the globals,
      // before any component is built.
      addToFormDoAfterCreation(new Promise(screen1Init));
    }

    // Each component field is cleared before its creation is queued, so it stays null until
    // $define's first pass sets it.
    this.TopButtons = null;
    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 17, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      // In REPL mode the parent is named by its symbol, SCREEN1 here, and the REPL initializer is
      // passed straight to the runtime.
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1, TOP_BUTTONS_REPL_CLASS, TOP_BUTTONS, topButtonsReplInit), result);
    } else {
      // The container is wrapped in a promise so it is resolved only at creation time. TopButtons
      // resolves to the static Screen1.
      addToComponents(new Promise(topButtonsContainer), TOP_BUTTONS_CLASS, TOP_BUTTONS, topButtonsInit);
    }

    this.ButtonRed = null;
    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 20, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TOP_BUTTONS, BUTTON_RED_REPL_CLASS, BUTTON_RED, buttonRedReplInit), result);
    } else {
      // ButtonRed's container promise reads this.TopButtons. It can only work if TopButtons is
      // created earlier in $define's first pass, which the order of these calls together with the
      // reversal in $define guarantees.
      addToComponents(new Promise(this.buttonRedContainer), BUTTON_RED_CLASS, BUTTON_RED, buttonRedInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 23, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      // In REPL mode the handler goes into the runtime's current form environment, not into this
      // form's environment.
      runtime.addToCurrentFormEnvironment(BUTTON_RED_CLICK, this.ButtonRed$Click);
    } else {
      addToFormEnvironment(BUTTON_RED_CLICK, this.ButtonRed$Click);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 23, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Object thisForm;
      try {
        thisForm = runtime.$Stthis$Mnform$St.get();
      } catch (UnboundLocationException e) {
        e.setLine("/tmp/runtime414246420906483319.scm", 618, 91);
        throw e;
      }
      // REPL mode registers delegation at once on the form held in *this-form*, which must
      // implement HandlesEventDispatching. The other branch queues the pair, and $define registers
      // it on this form.
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) thisForm, "ButtonRed", "Click");
    } else {
      // Stores the pair (ButtonRed . Click). $define calls toString on both halves, giving
      // "ButtonRed" and "Click".
      addToEvents(BUTTON_RED, CLICK);
    }

    this.ButtonBlue = null;
    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 29, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TOP_BUTTONS, BUTTON_BLUE_REPL_CLASS, BUTTON_BLUE, buttonBlueReplInit), result);
    } else {
      addToComponents(new Promise(this.buttonBlueContainer), BUTTON_BLUE_CLASS, BUTTON_BLUE, buttonBlueInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 33, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(BUTTON_BLUE_CLICK, this.ButtonBlue$Click);
    } else {
      addToFormEnvironment(BUTTON_BLUE_CLICK, this.ButtonBlue$Click);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 33, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Object thisForm;
      try {
        thisForm = runtime.$Stthis$Mnform$St.get();
      } catch (UnboundLocationException e) {
        e.setLine("/tmp/runtime414246420906483319.scm", 618, 91);
        throw e;
      }
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) thisForm, "ButtonBlue", "Click");
    } else {
      addToEvents(BUTTON_BLUE, CLICK);
    }

    this.ButtonGreen = null;
    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 39, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(TOP_BUTTONS, BUTTON_GREEN_REPL_CLASS, BUTTON_GREEN, buttonGreenReplInit), result);
    } else {
      addToComponents(new Promise(this.buttonGreenContainer), BUTTON_GREEN_CLASS, BUTTON_GREEN, buttonGreenInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 42, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(BUTTON_GREEN_CLICK, this.ButtonGreen$Click);
    } else {
      addToFormEnvironment(BUTTON_GREEN_CLICK, this.ButtonGreen$Click);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 42, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Object thisForm;
      try {
        thisForm = runtime.$Stthis$Mnform$St.get();
      } catch (UnboundLocationException e) {
        e.setLine("/tmp/runtime414246420906483319.scm", 618, 91);
        throw e;
      }
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) thisForm, "ButtonGreen", "Click");
    } else {
      addToEvents(BUTTON_GREEN, CLICK);
    }

    this.DrawingCanvas = null;
    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 48, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1, DRAWING_CANVAS_REPL_CLASS, DRAWING_CANVAS, drawingCanvasReplInit), result);
    } else {
      // DrawingCanvas is a direct child of the form, so its container promise resolves to the
      // static Screen1, exactly as TopButtons does.
      addToComponents(new Promise(drawingCanvasContainer), DRAWING_CANVAS_CLASS, DRAWING_CANVAS, drawingCanvasInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 50, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(DRAWING_CANVAS_DRAGGED, this.DrawingCanvas$Dragged);
    } else {
      addToFormEnvironment(DRAWING_CANVAS_DRAGGED, this.DrawingCanvas$Dragged);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 50, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Object thisForm;
      try {
        thisForm = runtime.$Stthis$Mnform$St.get();
      } catch (UnboundLocationException e) {
        e.setLine("/tmp/runtime414246420906483319.scm", 618, 91);
        throw e;
      }
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) thisForm, "DrawingCanvas", "Dragged");
    } else {
      addToEvents(DRAWING_CANVAS, DRAGGED);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 61, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(DRAWING_CANVAS_TOUCHED, this.DrawingCanvas$Touched);
    } else {
      addToFormEnvironment(DRAWING_CANVAS_TOUCHED, this.DrawingCanvas$Touched);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 61, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Object thisForm;
      try {
        thisForm = runtime.$Stthis$Mnform$St.get();
      } catch (UnboundLocationException e) {
        e.setLine("/tmp/runtime414246420906483319.scm", 618, 91);
        throw e;
      }
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) thisForm, "DrawingCanvas", "Touched");
    } else {
      addToEvents(DRAWING_CANVAS, TOUCHED);
    }

    this.BottomButtons = null;
    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 72, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(SCREEN1, BOTTOM_BUTTONS_REPL_CLASS, BOTTOM_BUTTONS, Boolean.FALSE), result);
    } else {
      // BottomButtons has no property initializer, so #f is queued in place of a thunk and the
      // second pass in $define skips it.
      addToComponents(new Promise(bottomButtonsContainer), BOTTOM_BUTTONS_CLASS, BOTTOM_BUTTONS, Boolean.FALSE);
    }

    this.ButtonBig = null;
    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 74, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(BOTTOM_BUTTONS, BUTTON_BIG_REPL_CLASS, BUTTON_BIG, buttonBigReplInit), result);
    } else {
      // ButtonBig, ButtonSmall and ButtonWipe resolve their container to this.BottomButtons, which
      // is created in the first pass just before them.
      addToComponents(new Promise(this.buttonBigContainer), BUTTON_BIG_CLASS, BUTTON_BIG, buttonBigInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 76, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(BUTTON_BIG_CLICK, this.ButtonBig$Click);
    } else {
      addToFormEnvironment(BUTTON_BIG_CLICK, this.ButtonBig$Click);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 76, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Object thisForm;
      try {
        thisForm = runtime.$Stthis$Mnform$St.get();
      } catch (UnboundLocationException e) {
        e.setLine("/tmp/runtime414246420906483319.scm", 618, 91);
        throw e;
      }
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) thisForm, "ButtonBig", "Click");
    } else {
      addToEvents(BUTTON_BIG, CLICK);
    }

    this.ButtonSmall = null;
    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 83, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(BOTTOM_BUTTONS, BUTTON_SMALL_REPL_CLASS, BUTTON_SMALL, buttonSmallReplInit), result);
    } else {
      addToComponents(new Promise(this.buttonSmallContainer), BUTTON_SMALL_CLASS, BUTTON_SMALL, buttonSmallInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 85, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(BUTTON_SMALL_CLICK, this.ButtonSmall$Click);
    } else {
      addToFormEnvironment(BUTTON_SMALL_CLICK, this.ButtonSmall$Click);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 85, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Object thisForm;
      try {
        thisForm = runtime.$Stthis$Mnform$St.get();
      } catch (UnboundLocationException e) {
        e.setLine("/tmp/runtime414246420906483319.scm", 618, 91);
        throw e;
      }
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) thisForm, "ButtonSmall", "Click");
    } else {
      addToEvents(BUTTON_SMALL, CLICK);
    }

    this.ButtonWipe = null;
    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 92, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(BOTTOM_BUTTONS, BUTTON_WIPE_REPL_CLASS, BUTTON_WIPE, buttonWipeReplInit), result);
    } else {
      addToComponents(new Promise(this.buttonWipeContainer), BUTTON_WIPE_CLASS, BUTTON_WIPE, buttonWipeInit);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 94, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(BUTTON_WIPE_CLICK, this.ButtonWipe$Click);
    } else {
      addToFormEnvironment(BUTTON_WIPE_CLICK, this.ButtonWipe$Click);
    }

    try {
      isRepl = runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/1312227903756_651683648492_1336501-0/youngandroidproject/../src/valvadex/ai_exampleuser/PaintPot/Screen1.yail", 94, 1);
      throw e;
    }
    if (isRepl != Boolean.FALSE) {
      Object thisForm;
      try {
        thisForm = runtime.$Stthis$Mnform$St.get();
      } catch (UnboundLocationException e) {
        e.setLine("/tmp/runtime414246420906483319.scm", 618, 91);
        throw e;
      }
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) thisForm, "ButtonWipe", "Click");
    } else {
      addToEvents(BUTTON_WIPE, CLICK);
    }
    // Called only after every declaration above has been applied or queued.
    runtime.initRuntime(Boolean.FALSE);
  }

  /**
   * Logs the message at info level under the tag "YAIL" when the debug location holds anything but
   * #f. It then returns Log.i's int result as an IntNum; with logging off it returns Values.empty.
   */
  public Object androidLogForm(Object message) {
    Object debugForm;
    try {
      debugForm = this.$Stdebug$Mnform$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/runtime414246420906483319.scm", 289, 10);
      throw e;
    }
    // Identity comparison with Boolean.FALSE, the same test used for the REPL flag.
    if (debugForm == Boolean.FALSE) {
      return Values.empty;
    }
    return IntNum.make(Log.i("YAIL", message == null ? null : message.toString()));
  }

  /**
   * Binds or rebinds the symbol in the form environment. The log message is formatted on every
   * call, even when logging is off, because Format.format runs before androidLogForm checks the
   * flag.
   */
  public void addToFormEnvironment(Symbol name, Object object) {
    androidLogForm(Format.format(Boolean.FALSE, "Adding ~A to env ~A with value ~A", name, this.form$Mnenvironment, object));
    this.form$Mnenvironment.put(name, object);
  }

  /**
   * Returns the default when the environment has not been created yet or the symbol has no
   * binding, so it can be called before run(context) has finished.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    return this.form$Mnenvironment == null || !this.form$Mnenvironment.isBound(name) ? defaultValue : this.form$Mnenvironment.get(name);
  }

  /**
   * Requires form$Mnenvironment to exist already, which run(context) provides. dispatchEvent calls
   * it first to decide whether a component name is still known.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return this.form$Mnenvironment.isBound(name);
  }

  /**
   * Works like addToFormEnvironment but targets the global-var environment. $define calls it once
   * for each queued global.
   */
  public void addToGlobalVarEnvironment(Symbol name, Object object) {
    androidLogForm(Format.format(Boolean.FALSE, "Adding ~A to env ~A with value ~A", name, this.global$Mnvar$Mnenvironment, object));
    this.global$Mnvar$Mnenvironment.put(name, object);
  }

  /**
   * Prepends, so the most recent registration is at the head of the list. For example, after
   * ButtonRed/Click and then ButtonBlue/Click, the list is ((ButtonBlue . Click) (ButtonRed .
   * Click)).
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }

  /**
   * Prepends one four-element descriptor. The order of the four entries matters, because $define
   * reads them back by position with car, cadr, caddr and cadddr.
   */
  public void addToComponents(Object containerPromise, Object componentType, Object componentName, Object initThunk) {
    this.components$Mnto$Mncreate = lists.cons(LList.list4(containerPromise, componentType, componentName, initThunk), this.components$Mnto$Mncreate);
  }

  /**
   * Prepends a two-element list. For example, dotsize, big and small queued in that order give
   * ((small t) (big t) (dotsize t)) until $define reverses it.
   */
  public void addToGlobalVars(Object name, Object valueThunk) {
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(name, valueThunk), this.global$Mnvars$Mnto$Mncreate);
  }

  /**
   * Prepends one promise. Duplicates are kept, and each is forced once in $define.
   */
  public void addToFormDoAfterCreation(Object thunk) {
    this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
  }

  /**
   * Reports an exception by one of two paths. In REPL mode it may show a toast and writes a
   * bracketed text message to the output port. Otherwise it shows a runtime error alert offering
   * "End Application". It always returns Values.empty, and anything it throws is rethrown
   * unchecked.
   */
  public Object processException(Object ex) {
    try {
      Values result;
      // If REPL is unbound, the one-argument lookup returns #f, so both an unbound REPL and the #f
      // stored by run(context) lead to the alert branch.
      if (lookupInFormEnvironment(REPL) != Boolean.FALSE) {
        // When toastAllowed() is false, REPL mode neither toasts nor writes the message.
        if (toastAllowed()) {
          // Reflectively calls Toast.makeText(this, ex.getMessage(), TOAST_DURATION) and then
          // show() on the result.
          Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[]{TOAST_CLASS,
              MAKE_TEXT, this, Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE)), TOAST_DURATION}),
              SHOW));
          // Nine parts in a fixed order: open bracket, "Problem", block-id indicator, "0",
          // return-tag ender, failure marker, result indicator, the exception message and close
          // bracket.
          Object[] messageParts = new Object[9];
          Object openBracket;
          try {
            openBracket = OPEN_BRACKET_LOCATION.get();
          } catch (UnboundLocationException e) {
            e.setLine("/tmp/runtime414246420906483319.scm", 380, 33);
            throw e;
          }
          // Each bracket or indicator value is itself asked for get(), so the location has to hold
          // an object that has that method.
          messageParts[0] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracket, GET));
          messageParts[1] = "Problem";
          Object blockIdIndicator;
          try {
            blockIdIndicator = BLOCK_ID_INDICATOR_LOCATION.get();
          } catch (UnboundLocationException e) {
            e.setLine("/tmp/runtime414246420906483319.scm", 382, 33);
            throw e;
          }
          messageParts[2] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(blockIdIndicator, GET));
          messageParts[3] = "0";
          Object returnTagEnder;
          try {
            returnTagEnder = RETURN_TAG_ENDER_LOCATION.get();
          } catch (UnboundLocationException e) {
            e.setLine("/tmp/runtime414246420906483319.scm", 384, 33);
            throw e;
          }
          messageParts[4] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnder, GET));
          Object failure;
          try {
            failure = FAILURE_LOCATION.get();
          } catch (UnboundLocationException e) {
            e.setLine("/tmp/runtime414246420906483319.scm", 385, 33);
            throw e;
          }
          messageParts[5] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failure, GET));
          Object resultIndicator;
          try {
            resultIndicator = RESULT_INDICATOR_LOCATION.get();
          } catch (UnboundLocationException e) {
            e.setLine("/tmp/runtime414246420906483319.scm", 386, 33);
            throw e;
          }
          messageParts[6] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(resultIndicator, GET));
          messageParts[7] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE));
          Object closeBracket;
          try {
            closeBracket = CLOSE_BRACKET_LOCATION.get();
          } catch (UnboundLocationException e) {
            e.setLine("/tmp/runtime414246420906483319.scm", 388, 33);
            throw e;
          }
          messageParts[8] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracket, GET));
          // Arrays.copyOf into CharSequence[] requires every part to be a CharSequence, or null,
          // for the copy to succeed. All nine are then joined and displayed as one string.
          ports.display(mstrings.stringAppend(Arrays.copyOf(messageParts, messageParts.length, CharSequence[].class)));
          // Flushes at once so the message is written out before processException returns.
          ports.forceOutput();
          result = Values.empty;
        } else {
          result = Values.empty;
        }
      } else {
        // On this branch the message may be null, and it is passed on as null instead of being
        // converted to text.
        Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE));
        // A YailRuntimeError supplies its own error type for the alert title; any other exception
        // is labelled "Runtime Error".
        RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
            ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
            "End Application");
        result = Values.empty;
      }
      return result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Routes a component event to its handler. It returns false when the component name is no longer
   * bound, which also unregisters the event. It also returns false when the name is bound to a
   * different object, or when the handler throws. It returns true only after the handler
   * completes.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String componentName, String eventName, Object[] args) {
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
    if (!isBoundInFormEnvironment(componentSymbol)) {
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
      return false;
    } else if (lookupInFormEnvironment(componentSymbol) != componentObject) {
      return false;
    } else {
      // If nothing is bound under the full event name, the lookup yields #f, and the failed
      // application is handled by the catch below.
      Object handler = lookupHandler(componentName, eventName);
      try {
        // Turns the argument array into a list from index 0 and spreads it over the handler. For
        // example, a Touched event with {x, y, sprite} becomes DrawingCanvas$Touched(x, y,
        // sprite).
        Scheme.apply.apply2(handler, LList.makeList(args, 0));
        return true;
      } catch (Throwable exception) {
        // The exception is logged first, which has effect only while debug logging is on, and then
        // reported.
        androidLogForm(exception.getMessage());
        processException(exception);
        return false;
      }
    }
  }

  /**
   * Builds the full event name from the two names, interns it as a symbol and looks it up in the
   * form environment. It returns #f when no handler is bound.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
  }

  /**
   * Drives startup after construction. It sets Scheme as the current language, runs the
   * declarations, and publishes this form. Then it registers queued events, creates globals,
   * forces after-creation promises, and handles components in three passes over the
   * declaration-ordered list.
   */
  public void $define() throws Throwable {
    Language.setCurrentLanguage(Scheme.getInstance());
    try {
      // A failure here is reported but does not stop the rest of $define, which then works with
      // whatever run managed to queue.
      run();
    } catch (Exception exception) {
      androidLogForm(exception.getMessage());
      processException(exception);
    }
    // Must come before the component passes, because the TopButtons, DrawingCanvas and
    // BottomButtons containers resolve to this static field.
    Screen1 = this;
    // Binding the form under SCREEN1 lets property calls that name Screen1 reach it.
    addToFormEnvironment(SCREEN1, this);
    Pair eventPair;
    // Walks the list head-first without reversing, so events are registered newest-first. For
    // example, ButtonWipe/Click is registered before ButtonRed/Click.
    for (Object remaining = this.events$Mnto$Mnregister; remaining != LList.Empty; remaining = eventPair.getCdr()) {
      try {
        eventPair = (Pair) remaining;
      } catch (ClassCastException e) {
        throw new WrongType(e, (String) null, WrongType.ARG_CAST, remaining);
      }
      Object eventInfo = eventPair.getCar();
      Object componentName = lists.car.apply1(eventInfo);
      Object eventName = lists.cdr.apply1(eventInfo);
      EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(),
          eventName == null ? null : eventName.toString());
    }
    try {
      // Queued last, so after the reversal *the-null-value* is created after every declared
      // global.
      addToGlobalVars(THE_NULL_VALUE, theNullValueInit);
      // Reversing restores declaration order. The queued list (the-null-value small big dotsize)
      // becomes dotsize, big, small, then *the-null-value*.
      LList varValPairs = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
      Pair varPair;
      for (Object remaining = varValPairs; remaining != LList.Empty; remaining = varPair.getCdr()) {
        try {
          varPair = (Pair) remaining;
        } catch (ClassCastException e) {
          throw new WrongType(e, (String) null, WrongType.ARG_CAST, remaining);
        }
        Object varVal = varPair.getCar();
        Object var = lists.car.apply1(varVal);
        Object valueThunk = lists.cadr.apply1(varVal);
        Symbol varSymbol;
        try {
          varSymbol = (Symbol) var;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-global-var-environment", 0, var);
        }
        // Applies each thunk and stores the result. With the shown thunks, dotsize and small
        // become 2, big becomes 8, and *the-null-value* becomes Java null.
        addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valueThunk));
      }
      Pair thunkPair;
      // Runs after the globals exist and before any component is created, which is when the
      // PaintPot title is applied.
      for (Object remaining = lists.reverse(this.form$Mndo$Mnafter$Mncreation); remaining != LList.Empty; remaining = thunkPair.getCdr()) {
        try {
          thunkPair = (Pair) remaining;
        } catch (ClassCastException e) {
          throw new WrongType(e, (String) null, WrongType.ARG_CAST, remaining);
        }
        misc.force(thunkPair.getCar());
      }
      // Reversed once and reused by all three passes. The order becomes TopButtons, ButtonRed,
      // ButtonBlue, ButtonGreen, DrawingCanvas, BottomButtons, ButtonBig, ButtonSmall, ButtonWipe,
      // so each container exists before its children.
      LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);
      // first pass: create every component and bind it in the form environment
      Pair createPair;
      for (Object remaining = componentDescriptors; remaining != LList.Empty; remaining = createPair.getCdr()) {
        try {
          createPair = (Pair) remaining;
        } catch (ClassCastException e) {
          throw new WrongType(e, (String) null, WrongType.ARG_CAST, remaining);
        }
        Object componentInfo = createPair.getCar();
        Object componentName = lists.caddr.apply1(componentInfo);
        // Forces the container promise and constructs the named class with that container as its
        // argument. Without the reversal, ButtonWipe would come first and receive a null
        // BottomButtons container.
        Object componentObject = Invoke.make.apply2(lists.cadr.apply1(componentInfo),
            misc.force(lists.car.apply1(componentInfo)));
        // Writes the new object into the public field that has the same name as the symbol, which
        // is where later container thunks read it from.
        SlotSet.setField.apply3(this, componentName, componentObject);
        Symbol componentSymbol;
        try {
          componentSymbol = (Symbol) componentName;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-form-environment", 0, componentName);
        }
        // Binding the component under its own symbol is what dispatchEvent's bound and identity
        // checks depend on.
        addToFormEnvironment(componentSymbol, componentObject);
      }
      // second pass: run each component's property initializer
      Pair initPair;
      for (Object remaining = componentDescriptors; remaining != LList.Empty; remaining = initPair.getCdr()) {
        try {
          initPair = (Pair) remaining;
        } catch (ClassCastException e) {
          throw new WrongType(e, (String) null, WrongType.ARG_CAST, remaining);
        }
        Object componentInfo = initPair.getCar();
        Object initThunk = lists.cadddr.apply1(componentInfo);
        // Descriptors queued with #f, currently only BottomButtons, have no property initializer
        // to run.
        if (initThunk != Boolean.FALSE) {
          Scheme.applyToArgs.apply1(initThunk);
        }
      }
      // third pass: let the form initialize each component
      Pair initializePair;
      for (Object remaining = componentDescriptors; remaining != LList.Empty; remaining = initializePair.getCdr()) {
        try {
          initializePair = (Pair) remaining;
        } catch (ClassCastException e) {
          throw new WrongType(e, (String) null, WrongType.ARG_CAST, remaining);
        }
        Object componentInfo = initializePair.getCar();
        Object componentName = lists.caddr.apply1(componentInfo);
        // Reads the component back from its field by name and hands it to callInitialize. This
        // happens only after every component has been created and set up.
        callInitialize(SlotGet.field.apply2(this, componentName));
      }
    } catch (YailRuntimeError exception) {
      // Only YailRuntimeError is caught here; any other throwable from these passes propagates out
      // of $define.
      processException(exception);
    }
  }

  /**
   * Joins the names of the given symbols into one interned symbol. For example, TopButtons and
   * Width give TopButtonsWidth. An element that is not a Symbol raises WrongType naming
   * symbol->string.
   */
  public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
    // Fetches Scheme's string-append procedure from the language instance by name.
    Procedure stringAppend = (Procedure) Scheme.getInstance().lookup("string-append");
    LList names = LList.Empty;
    Object remaining = LList.makeList(argsArray, 0);
    while (remaining != LList.Empty) {
      Pair pair;
      try {
        pair = (Pair) remaining;
      } catch (ClassCastException e) {
        throw new WrongType(e, (String) null, WrongType.ARG_CAST, remaining);
      }
      remaining = pair.getCdr();
      Object element = pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol) element;
      } catch (ClassCastException e) {
        throw new WrongType(e, "symbol->string", 1, element);
      }
      // Prepending builds the names in reverse order; reverseInPlace at the next step puts them
      // back in argument order.
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    // Spreads the list of strings over string-append; a result that is not a CharSequence raises
    // WrongType naming string->symbol.
    Object appended = Scheme.apply.apply2(stringAppend, LList.reverseInPlace(names));
    CharSequence sequence;
    try {
      sequence = (CharSequence) appended;
    } catch (ClassCastException e) {
      throw new WrongType(e, "string->symbol", 1, appended);
    }
    return misc.string$To$Symbol(sequence);
  }

  /**
   * Value for the *the-null-value* global, so that global holds Java null.
   */
  static Object theNullValueInit() {
    return null;
  }

  /**
   * Returns null while run(context) is executing and this form once $define has assigned the
   * static field.
   */
  static Screen1 topButtonsContainer() {
    return Screen1;
  }

  /**
   * Sets a red background with the unsigned value and a "number" coercion, then the text "Red";
   * the result of the last property call is returned.
   */
  static Object buttonRedInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(BUTTON_RED, BACKGROUND_COLOR, RED_UNSIGNED, NUMBER_TYPE);
    return runtime.setAndCoerceProperty$Ex(BUTTON_RED, TEXT, "Red", TEXT_TYPE);
  }

  /**
   * Same two property settings as buttonRedInit, used on the REPL branch of run.
   */
  static Object buttonRedReplInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(BUTTON_RED, BACKGROUND_COLOR, RED_UNSIGNED, NUMBER_TYPE);
    return runtime.setAndCoerceProperty$Ex(BUTTON_RED, TEXT, "Red", TEXT_TYPE);
  }

  /**
   * Yields null until TopButtons has been created in the first pass.
   */
  HorizontalArrangement buttonRedContainer() {
    return this.TopButtons;
  }

  /**
   * Calls runtime.setThisForm() before touching the canvas, as every handler in this form does.
   */
  public Object ButtonRed$Click() throws Throwable {
    runtime.setThisForm();
    // RED holds the same 32 bits as the button background RED_UNSIGNED: -65536 + 2^32 =
    // 4294901760, the unsigned form.
    return runtime.setAndCoerceProperty$Ex(DRAWING_CANVAS, PAINT_COLOR, RED, NUMBER_TYPE);
  }

  /**
   * Blue differs from the other color buttons only in also setting its text color to the unsigned
   * white value.
   */
  static Object buttonBlueReplInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(BUTTON_BLUE, BACKGROUND_COLOR, BLUE_UNSIGNED, NUMBER_TYPE);
    runtime.setAndCoerceProperty$Ex(BUTTON_BLUE, TEXT, "Blue", TEXT_TYPE);
    return runtime.setAndCoerceProperty$Ex(BUTTON_BLUE, TEXT_COLOR, WHITE_UNSIGNED, NUMBER_TYPE);
  }

  static Object buttonBlueInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(BUTTON_BLUE, BACKGROUND_COLOR, BLUE_UNSIGNED, NUMBER_TYPE);
    runtime.setAndCoerceProperty$Ex(BUTTON_BLUE, TEXT, "Blue", TEXT_TYPE);
    return runtime.setAndCoerceProperty$Ex(BUTTON_BLUE, TEXT_COLOR, WHITE_UNSIGNED, NUMBER_TYPE);
  }

  /**
   * Like the other top-row containers, it depends on TopButtons being built first.
   */
  HorizontalArrangement buttonBlueContainer() {
    return this.TopButtons;
  }

  public Object ButtonBlue$Click() throws Throwable {
    runtime.setThisForm();
    // BLUE (-16776961) and the background BLUE_UNSIGNED (4278190335) differ by exactly 2^32, so
    // they hold the same 32 bits.
    return runtime.setAndCoerceProperty$Ex(DRAWING_CANVAS, PAINT_COLOR, BLUE, NUMBER_TYPE);
  }

  /**
   * Green background with the text "Green"; no text color is set.
   */
  static Object buttonGreenReplInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(BUTTON_GREEN, BACKGROUND_COLOR, GREEN_UNSIGNED, NUMBER_TYPE);
    return runtime.setAndCoerceProperty$Ex(BUTTON_GREEN, TEXT, "Green", TEXT_TYPE);
  }

  static Object buttonGreenInit() throws Throwable {
    runtime.setAndCoerceProperty$Ex(BUTTON_GREEN, BACKGROUND_COLOR, GREEN_UNSIGNED, NUMBER_TYPE);
    return runtime.setAndCoerceProperty$Ex(BUTTON_GREEN, TEXT, "Green", TEXT_TYPE);
  }

  HorizontalArrangement buttonGreenContainer() {
    return this.TopButtons;
  }

  public Object ButtonGreen$Click() throws Throwable {
    runtime.setThisForm();
    // GREEN (-16711936) and the background GREEN_UNSIGNED (4278255360) differ by exactly 2^32, so
    // they hold the same 32 bits.
    return runtime.setAndCoerceProperty$Ex(DRAWING_CANVAS, PAINT_COLOR, GREEN, NUMBER_TYPE);
  }

  /**
   * DrawingCanvas sits directly on the form, so this container returns the static form reference.
   */
  static Screen1 drawingCanvasContainer() {
    return Screen1;
  }

  /**
   * Only the previous and current points are passed to DrawLine, in the order prevX, prevY,
   * currentX, currentY. DRAW_LINE_TYPES gives one "number" coercion per argument.
   */
  public Object DrawingCanvas$Dragged(Object startX, Object startY, Object prevX, Object prevY, Object currentX, Object currentY, Object draggedSprite) throws Throwable {
    // The start point and sprite are sanitized but their results are discarded; only the four
    // sanitized point values reach DrawLine.
    runtime.sanitizeComponentData(startX);
    runtime.sanitizeComponentData(startY);
    Object sanitizedPrevX = runtime.sanitizeComponentData(prevX);
    Object sanitizedPrevY = runtime.sanitizeComponentData(prevY);
    Object sanitizedCurrentX = runtime.sanitizeComponentData(currentX);
    Object sanitizedCurrentY = runtime.sanitizeComponentData(currentY);
    runtime.sanitizeComponentData(draggedSprite);
    // The form is set only after every argument has been sanitized and before the component call.
    runtime.setThisForm();
    // The list built through *list-for-runtime* holds four values, matching the four "number"
    // coercions in DRAW_LINE_TYPES.
    return runtime.callComponentMethod(DRAWING_CANVAS, DRAW_LINE,
        Scheme.applyToArgs.applyN(new Object[]{runtime.$Stlist$Mnfor$Mnruntime$St.get(), sanitizedPrevX, sanitizedPrevY,
        sanitizedCurrentX, sanitizedCurrentY}), DRAW_LINE_TYPES);
  }

  /**
   * Draws a circle at the touch point with the current dotsize. The sprite argument is sanitized
   * and then ignored.
   */
  public Object DrawingCanvas$Touched(Object x, Object y, Object touchedSprite) throws Throwable {
    Object sanitizedX = runtime.sanitizeComponentData(x);
    Object sanitizedY = runtime.sanitizeComponentData(y);
    runtime.sanitizeComponentData(touchedSprite);
    runtime.setThisForm();
    // Reads *list-for-runtime* without an unbound check, unlike *the-null-value* just below.
    Object listForRuntime = runtime.$Stlist$Mnfor$Mnruntime$St.get();
    Object nullValue;
    try {
      // The default returned when dotsize has no value.
      nullValue = runtime.$Stthe$Mnnull$Mnvalue$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/runtime414246420906483319.scm", 229, 63);
      throw e;
    }
    // The third argument is the current dotsize global. If it is unbound, the lookup yields
    // *the-null-value*, which then meets the "number" coercion in DRAW_CIRCLE_TYPES.
    return runtime.callComponentMethod(DRAWING_CANVAS, DRAW_CIRCLE,
        Scheme.applyToArgs.apply4(listForRuntime, sanitizedX, sanitizedY, runtime.lookupGlobalVarInCurrentFormEnvironment(DOTSIZE, nullValue)), DRAW_CIRCLE_TYPES);
  }

  /**
   * BottomButtons is placed directly on the form, so its container is the static form reference.
   */
  static Screen1 bottomButtonsContainer() {
    return Screen1;
  }

  /**
   * Yields null until BottomButtons has been created in the first pass; ButtonBig, ButtonSmall and
   * ButtonWipe depend on it.
   */
  HorizontalArrangement buttonBigContainer() {
    return this.BottomButtons;
  }

  /**
   * Copies global big into dotsize. With the initial values, dotsize goes from 2 to 8, so a touch
   * at (40, 60) afterwards calls DrawCircle(40, 60, 8).
   */
  public Object ButtonBig$Click() throws Throwable {
    runtime.setThisForm();
    Object nullValue;
    try {
      nullValue = runtime.$Stthe$Mnnull$Mnvalue$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/runtime414246420906483319.scm", 229, 63);
      throw e;
    }
    // If big has no value, dotsize is set to *the-null-value*, which then reaches the DrawCircle
    // coercion on the next touch.
    return runtime.addGlobalVarToCurrentFormEnvironment(DOTSIZE, runtime.lookupGlobalVarInCurrentFormEnvironment(BIG, nullValue));
  }

  HorizontalArrangement buttonSmallContainer() {
    return this.BottomButtons;
  }

  /**
   * Copies global small into dotsize. With the initial values, pressing it after Big Dots puts
   * dotsize back from 8 to 2.
   */
  public Object ButtonSmall$Click() throws Throwable {
    runtime.setThisForm();
    Object nullValue;
    try {
      nullValue = runtime.$Stthe$Mnnull$Mnvalue$St.get();
    } catch (UnboundLocationException e) {
      e.setLine("/tmp/runtime414246420906483319.scm", 229, 63);
      throw e;
    }
    return runtime.addGlobalVarToCurrentFormEnvironment(DOTSIZE, runtime.lookupGlobalVarInCurrentFormEnvironment(SMALL, nullValue));
  }

  HorizontalArrangement buttonWipeContainer() {
    return this.BottomButtons;
  }

  /**
   * Clears the canvas.
   */
  public Object ButtonWipe$Click() throws Throwable {
    runtime.setThisForm();
    // An empty argument list paired with an empty coercion list: both counts must agree, and here
    // both are zero.
    return runtime.callComponentMethod(DRAWING_CANVAS, CLEAR, Scheme.applyToArgs.apply1(runtime.$Stlist$Mnfor$Mnruntime$St.get()), LList.Empty);
  }

  /**
   * Initial value queued for dotsize outside REPL mode; it matches the value the REPL branch sets
   * directly.
   */
  static IntNum dotsizeInit() {
    return SMALL_DOT_RADIUS;
  }

  /**
   * Sets the background image file with a "text" coercion; identical to drawingCanvasInit.
   */
  static Object drawingCanvasReplInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(DRAWING_CANVAS, BACKGROUND_IMAGE, "kitty.png", TEXT_TYPE);
  }

  static Object drawingCanvasInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(DRAWING_CANVAS, BACKGROUND_IMAGE, "kitty.png", TEXT_TYPE);
  }

  /**
   * Initial value for global big, which ButtonBig$Click later copies into dotsize.
   */
  static IntNum bigInit() {
    return BIG_DOT_RADIUS;
  }

  /**
   * The bottom-row buttons only set their text; unlike the color buttons, they set no colors.
   */
  static Object buttonBigReplInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(BUTTON_BIG, TEXT, "Big Dots", TEXT_TYPE);
  }

  static Object buttonBigInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(BUTTON_BIG, TEXT, "Big Dots", TEXT_TYPE);
  }

  static Object buttonSmallReplInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(BUTTON_SMALL, TEXT, "Small Dots", TEXT_TYPE);
  }

  static Object buttonSmallInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(BUTTON_SMALL, TEXT, "Small Dots", TEXT_TYPE);
  }

  static Object buttonWipeReplInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(BUTTON_WIPE, TEXT, "Wipe Canvas", TEXT_TYPE);
  }

  static Object buttonWipeInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(BUTTON_WIPE, TEXT, "Wipe Canvas", TEXT_TYPE);
  }

  /**
   * Initial value for global small, which ButtonSmall$Click later copies into dotsize.
   */
  static IntNum smallInit() {
    return SMALL_DOT_RADIUS;
  }

  /**
   * Body of the promise queued by run(context) and forced in $define before any component is
   * created.
   */
  static Object screen1Init() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(SCREEN1, TITLE, "PaintPot", TEXT_TYPE);
  }

  /**
   * Sets TopButtons' Width with a "number" coercion; identical to topButtonsInit, used on the REPL
   * branch.
   */
  static Object topButtonsReplInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(TOP_BUTTONS, WIDTH, FILL_PARENT, NUMBER_TYPE);
  }

  static Object topButtonsInit() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(TOP_BUTTONS, WIDTH, FILL_PARENT, NUMBER_TYPE);
  }

  /**
   * Uses #f as the default, so callers such as processException cannot tell an unbound symbol from
   * one bound to #f.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }

  /**
   * Runnable entry point used by $define. It runs the declarations with output discarded and then
   * hands the outcome to Kawa's cleanup.
   */
  @Override
  public void run() {
    CallContext context = CallContext.getInstance();
    Consumer consumer = context.consumer;
    // Values written by the REPL branches of run(context) go nowhere while this consumer is
    // installed.
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(context);
      failure = null;
    } catch (Throwable thrown) {
      failure = thrown;
    }
    // Receives the saved consumer and any failure, so the caller's consumer is passed along
    // together with the run's outcome.
    ModuleBody.runCleanup(context, failure, consumer);
  }

  /**
   * Throws any Throwable without declaring it, by casting to an inferred unchecked type. The
   * RuntimeException return type lets callers write throw rethrow(x), so the statement ends the
   * flow of control.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
