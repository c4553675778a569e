/*
 * Runs the Java side of each Screen1 procedure. A ModuleMethod checks its argument count and hands
 * its arguments to applyN, which picks the Screen1 member by the method's selector and returns
 * that member's result. Void members give Values.empty and boolean members give Boolean.TRUE or
 * Boolean.FALSE, so every case hands the caller an Object. Cases that go through $main need it to
 * point at the Screen1 first. Static initialisers such as dotsizeInit or screen1Init work without
 * it.
 */
package valvadex.ai_natemichals.PaintPot;

import com.google.devtools.simple.runtime.components.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

/**
 * The one frame that every ModuleMethod of Screen1 shares: for each selector it runs the Screen1
 * member that the selector names in Screen1's constructor.
 */
public class Screen1$frame extends ModuleBody implements ModuleMethod.Body {
  /**
   * Nothing in this class assigns it. While it is null, every case that calls through $main throws
   * a NullPointerException, but the static cases still run.
   */
  Screen1 $main;

  @Override
  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    // A selector with no case, for example 0 or 53, falls to default and throws
    // IllegalArgumentException instead of returning a value.
    switch (method.selector) {
      case 1: return $main.androidLogForm(args[0]);
      case 2: $main.addToFormEnvironment((Symbol) args[0], args[1]); return Values.empty;
      // The argument count chooses the overload, so one selector reaches either lookup.
      // ModuleMethod.applyN has already rejected any count outside the numArgs the method was made
      // with.
      case 3:
        return args.length == 1 ? $main.lookupInFormEnvironment((Symbol) args[0])
            : $main.lookupInFormEnvironment((Symbol) args[0], args[1]);
      case 5: return $main.isBoundInFormEnvironment((Symbol) args[0]) ? Boolean.TRUE : Boolean.FALSE;
      case 6: $main.addToGlobalVarEnvironment((Symbol) args[0], args[1]); return Values.empty;
      case 7: $main.addToEvents(args[0], args[1]); return Values.empty;
      case 8: $main.addToComponents(args[0], args[1], args[2], args[3]); return Values.empty;
      case 9: $main.addToGlobalVars(args[0], args[1]); return Values.empty;
      case 10: $main.addToFormDoAfterCreation(args[0]); return Values.empty;
      case 11: return $main.processException(args[0]);
      case 12:
        // The four arguments must arrive in the order and types of
        // HandlesEventDispatching.dispatchEvent; anything else fails the casts with a
        // ClassCastException.
        return $main.dispatchEvent((Component) args[0], (String) args[1], (String) args[2], (Object[]) args[3])
            ? Boolean.TRUE : Boolean.FALSE;
      case 13: return $main.lookupHandler(args[0], args[1]);
      case 14: return Screen1.theNullValueInit();
      // Runs $define, the same method the Form stub's onCreate calls when the activity is created.
      case 15: $main.$define(); return Values.empty;
      case 16: return Screen1.dotsizeInit();
      case 17: return Screen1.bigInit();
      case 18: return Screen1.smallInit();
      case 19: return Screen1.screen1Init();
      case 20: return Screen1.topButtonsReplInit();
      case 21: return Screen1.topButtonsContainer();
      case 22: return Screen1.topButtonsInit();
      case 23: return Screen1.buttonRedReplInit();
      case 24: return $main.buttonRedContainer();
      case 25: return Screen1.buttonRedInit();
      case 26: return $main.ButtonRed$Click();
      case 27: return Screen1.buttonBlueReplInit();
      case 28: return $main.buttonBlueContainer();
      case 29: return Screen1.buttonBlueInit();
      case 30: return $main.ButtonBlue$Click();
      case 31: return Screen1.buttonGreenReplInit();
      case 32: return $main.buttonGreenContainer();
      case 33: return Screen1.buttonGreenInit();
      case 34: return $main.ButtonGreen$Click();
      case 35: return Screen1.drawingCanvasReplInit();
      case 36: return Screen1.drawingCanvasContainer();
      case 37: return Screen1.drawingCanvasInit();
      // Passes the seven values on in the order the Canvas stub raises Dragged: start x and y,
      // previous x and y, current x and y, then the sprite flag.
      case 38: return $main.DrawingCanvas$Dragged(args[0], args[1], args[2], args[3], args[4], args[5], args[6]);
      case 39: return $main.DrawingCanvas$Touched(args[0], args[1], args[2]);
      case 40: return Screen1.bottomButtonsContainer();
      case 41: return Screen1.buttonBigReplInit();
      case 42: return $main.buttonBigContainer();
      case 43: return Screen1.buttonBigInit();
      case 44: return $main.ButtonBig$Click();
      case 45: return Screen1.buttonSmallReplInit();
      case 46: return $main.buttonSmallContainer();
      case 47: return Screen1.buttonSmallInit();
      case 48: return $main.ButtonSmall$Click();
      case 49: return Screen1.buttonWipeReplInit();
      case 50: return $main.buttonWipeContainer();
      case 51: return Screen1.buttonWipeInit();
      case 52: return $main.ButtonWipe$Click();
      default: throw new IllegalArgumentException("no body for selector " + method.selector);
    }
  }
}
