/*
 * Abstract base for SLF4J loggers that holds the logger name and lets a logger be serialized by
 * that name. It implements no logging itself. Every trace, debug, info, warn and error variant and
 * every level check is declared abstract, so a concrete subclass must supply all of them. On
 * deserialization, readResolve swaps the restored object for the logger that LoggerFactory returns
 * under the same name.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

abstract class NamedLoggerBase implements Logger, Serializable {
    /**
     * A fixed serialVersionUID means the serialized form does not depend on a computed hash of the
     * class.
     */
    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * Only subclasses assign this field; both getName and readResolve read it, so it must be set
     * before the logger is used or serialized.
     */
    protected String name;

    /**
     * Return the name of this <code>Logger</code> instance.
     *
     * @return name of this logger instance
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Java serialization calls readResolve after reading the object and uses its return value in
     * place of that object. Here, that value is the factory's logger looked up by the stored name.
     */
    protected Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }

    /**
     * Each level follows the same pattern: an enabled check, then message, one-argument,
     * two-argument, varargs and throwable forms.
     */
    @Override
    public abstract boolean isTraceEnabled();

    @Override
    public abstract void trace(String msg);

    @Override
    public abstract void trace(String format, Object arg);

    @Override
    public abstract void trace(String format, Object arg1, Object arg2);

    /**
     * A varargs call allocates an Object array; the fixed one- and two-argument forms let common
     * calls avoid that array.
     */
    @Override
    public abstract void trace(String format, Object... arguments);

    /**
     * When the second argument's static type is a Throwable, overload resolution picks this form
     * over the one-argument format form, because Throwable is more specific than Object.
     */
    @Override
    public abstract void trace(String msg, Throwable t);

    public abstract boolean isTraceEnabled(Marker marker);

    public abstract void trace(Marker marker, String msg);

    public abstract void trace(Marker marker, String format, Object arg);

    public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

    /**
     * argArray has the same role as arguments in the unmarked varargs form.
     */
    public abstract void trace(Marker marker, String format, Object... argArray);

    public abstract void trace(Marker marker, String msg, Throwable t);

    /**
     * The debug group repeats the trace shape exactly: six unmarked methods followed by six Marker
     * methods.
     */
    @Override
    public abstract boolean isDebugEnabled();

    @Override
    public abstract void debug(String msg);

    @Override
    public abstract void debug(String format, Object arg);

    @Override
    public abstract void debug(String format, Object arg1, Object arg2);

    @Override
    public abstract void debug(String format, Object... arguments);

    @Override
    public abstract void debug(String msg, Throwable t);

    public abstract boolean isDebugEnabled(Marker marker);

    public abstract void debug(Marker marker, String msg);

    public abstract void debug(Marker marker, String format, Object arg);

    public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

    public abstract void debug(Marker marker, String format, Object... argArray);

    public abstract void debug(Marker marker, String msg, Throwable t);

    /**
     * Info keeps the same six-plus-six layout, so any new overload must be added at every level to
     * keep the groups matching.
     */
    @Override
    public abstract boolean isInfoEnabled();

    @Override
    public abstract void info(String msg);

    @Override
    public abstract void info(String format, Object arg);

    @Override
    public abstract void info(String format, Object arg1, Object arg2);

    @Override
    public abstract void info(String format, Object... arguments);

    @Override
    public abstract void info(String msg, Throwable t);

    public abstract boolean isInfoEnabled(Marker marker);

    public abstract void info(Marker marker, String msg);

    public abstract void info(Marker marker, String format, Object arg);

    public abstract void info(Marker marker, String format, Object arg1, Object arg2);

    public abstract void info(Marker marker, String format, Object... argArray);

    public abstract void info(Marker marker, String msg, Throwable t);

    /**
     * Warn follows the same layout, and its Throwable forms are chosen by overload resolution in
     * the same way as the trace ones.
     */
    @Override
    public abstract boolean isWarnEnabled();

    @Override
    public abstract void warn(String msg);

    @Override
    public abstract void warn(String format, Object arg);

    @Override
    public abstract void warn(String format, Object arg1, Object arg2);

    @Override
    public abstract void warn(String format, Object... arguments);

    @Override
    public abstract void warn(String msg, Throwable t);

    public abstract boolean isWarnEnabled(Marker marker);

    public abstract void warn(Marker marker, String msg);

    public abstract void warn(Marker marker, String format, Object arg);

    public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

    public abstract void warn(Marker marker, String format, Object... argArray);

    public abstract void warn(Marker marker, String msg, Throwable t);

    /**
     * Error is the last level group.
     */
    @Override
    public abstract boolean isErrorEnabled();

    @Override
    public abstract void error(String msg);

    @Override
    public abstract void error(String format, Object arg);

    @Override
    public abstract void error(String format, Object arg1, Object arg2);

    @Override
    public abstract void error(String format, Object... arguments);

    @Override
    public abstract void error(String msg, Throwable t);

    public abstract boolean isErrorEnabled(Marker marker);

    public abstract void error(Marker marker, String msg);

    public abstract void error(Marker marker, String format, Object arg);

    public abstract void error(Marker marker, String format, Object arg1, Object arg2);

    public abstract void error(Marker marker, String format, Object... argArray);

    /**
     * This is the last of 60 abstract logging methods, twelve for each of five levels, all of
     * which a concrete subclass must implement.
     */
    public abstract void error(Marker marker, String msg, Throwable t);
}
