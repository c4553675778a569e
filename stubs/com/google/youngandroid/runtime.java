/*
 * Stand-in for the Scheme runtime module that a screen requires: the locations and calls that a
 * screen's code uses. It reaches the current form's environments through the form's own public
 * members, coerces the values given to component properties and methods to the types that the
 * call names ("number", "text"), and raises a YailRuntimeError for a value it can't coerce.
 */
package com.google.youngandroid;

import com.google.devtools.simple.runtime.components.android.Form;
import com.google.devtools.simple.runtime.errors.YailRuntimeError;

import gnu.kawa.functions.MakeList;
import gnu.kawa.lispexpr.LispReader;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Environment;
import gnu.mapping.Location;
import gnu.mapping.Symbol;
import gnu.math.DFloNum;
import gnu.math.IntNum;
import gnu.math.Numeric;
import kawa.standard.Scheme;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class runtime implements Runnable {
  public static final Location $Stthis$Mnis$Mnthe$Mnrepl$St = Location.make("*this-is-the-repl*");
  public static final Location $Stthis$Mnform$St = Location.make("*this-form*");
  public static final Location $Stthe$Mnnull$Mnvalue$St = Location.make("*the-null-value*");
  public static final Location $Stlist$Mnfor$Mnruntime$St = Location.make("*list-for-runtime*");

  @Override
  public void run() {
    $Stthis$Mnis$Mnthe$Mnrepl$St.set(Boolean.FALSE);
    $Stthe$Mnnull$Mnvalue$St.set(null);
    $Stlist$Mnfor$Mnruntime$St.set(MakeList.list);
  }

  public static void initRuntime(Object isRepl) {
    setThisForm();
  }

  public static void setThisForm() {
    $Stthis$Mnform$St.set(Form.getActiveForm());
  }

  public static Object addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    return Invoke.invoke.applyN(new Object[]{$Stthis$Mnform$St.get(), "addToFormEnvironment", name, value});
  }

  private static Object lookupInCurrentFormEnvironment(Symbol name) throws Throwable {
    return Invoke.invoke.apply3($Stthis$Mnform$St.get(), "lookupInFormEnvironment", name);
  }

  public static Object addGlobalVarToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    return Invoke.invoke.applyN(new Object[]{$Stthis$Mnform$St.get(), "addToGlobalVarEnvironment", name, value});
  }

  public static Object lookupGlobalVarInCurrentFormEnvironment(Symbol name, Object defaultValue) throws Throwable {
    Environment globals = (Environment) SlotGet.field.apply2($Stthis$Mnform$St.get(), "global$Mnvar$Mnenvironment");
    return globals.get(name, defaultValue);
  }

  /** Makes a component while the REPL is live: created, bound, its properties set, initialized. */
  public static Object addComponentWithinRepl(Symbol containerName, Object className, Symbol componentName,
      Object initThunk) throws Throwable {
    Object form = $Stthis$Mnform$St.get();
    Object component = Invoke.make.apply2(className, lookupInCurrentFormEnvironment(containerName));
    SlotSet.setField.apply3(form, componentName, component);
    addToCurrentFormEnvironment(componentName, component);
    if (initThunk != Boolean.FALSE) {
      Scheme.applyToArgs.apply1(initThunk);
    }
    ((Form) form).callInitialize(component);
    return null;
  }

  /** Turns a value that a component hands an event into the runtime's value for it. */
  public static Object sanitizeComponentData(Object data) {
    if (data instanceof Float || data instanceof Double) {
      return DFloNum.make(((Number) data).doubleValue());
    }
    if (data instanceof Integer || data instanceof Long || data instanceof Short || data instanceof Byte) {
      return IntNum.make(((Number) data).longValue());
    }
    return data;
  }

  public static Object setAndCoerceProperty$Ex(Object component, Object propertyName, Object value, Object type)
      throws Throwable {
    String property = propertyName.toString();
    return invoke(component, property, new Object[]{coerce(value, type, property)});
  }

  /** Coerces each argument to the type that the type list gives it, then calls the method. */
  public static Object callComponentMethod(Object component, Object methodName, Object argList, Object typeList)
      throws Throwable {
    String method = methodName.toString();
    Object[] args = ((LList) argList).toArray();
    Object types = typeList;
    for (int i = 0; i < args.length; i++) {
      Pair pair = (Pair) types;
      args[i] = coerce(args[i], pair.getCar(), method);
      types = pair.getCdr();
    }
    return invoke(component, method, args);
  }

  private static Object coerce(Object value, Object type, String usedBy) {
    switch (type.toString()) {
      case "number":
        Object number = value instanceof CharSequence ? LispReader.parseNumber(value.toString().trim(), 10) : value;
        if (number instanceof Numeric) {
          return number;
        }
        break;
      case "text":
        if (value != null) {
          return value.toString();
        }
        break;
      default:
        return value;
    }
    String shown = value instanceof CharSequence ? "\"" + value + "\"" : String.valueOf(value);
    throw new YailRuntimeError("The value " + shown + " given to " + usedBy + " is not a " + type + ".",
        "Bad value for " + usedBy);
  }

  /** Calls the component's public method of that name and arity, each argument made its parameter's type. */
  private static Object invoke(Object component, String name, Object[] args) throws Throwable {
    Object target = component instanceof Symbol ? lookupInCurrentFormEnvironment((Symbol) component) : component;
    for (Method method : target.getClass().getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == args.length) {
        Class<?>[] parameters = method.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
          args[i] = convert(args[i], parameters[i]);
        }
        try {
          return method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
    throw new YailRuntimeError(target + " has no " + name + " taking " + args.length + " values.", "No such member");
  }

  // An int keeps the low 32 bits of a number, so an unsigned colour such as 4294901760 stays 0xFFFF0000.
  private static Object convert(Object value, Class<?> parameter) {
    if (parameter == int.class) {
      return ((Number) value).intValue();
    } else if (parameter == float.class) {
      return ((Number) value).floatValue();
    }
    return value;
  }
}
