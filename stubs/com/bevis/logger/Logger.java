// Stands in for the outside logger library (com.bevis.logger.Logger), which no registry serves and
// which FormatLogger reaches by reflection: one builder per message, printed as one line on
// standard output. Only the members FormatLogger calls are here.
package com.bevis.logger;

public class Logger {
    private static final int DEBUG = 3;
    private static final int INFO = 4;
    private static final int WARN = 5;
    private static final int ERROR = 6;

    private int maxLevel = ERROR;
    /** Frames of this class and those before them are skipped when the caller is looked up. */
    private Class<?> stackOffset;

    public void setMaxLevel(Integer maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setStackOffset(Class stackOffset) {
        this.stackOffset = stackOffset;
    }

    public Builder d() {
        return new Builder(DEBUG, "D");
    }

    public Builder i() {
        return new Builder(INFO, "I");
    }

    public Builder w() {
        return new Builder(WARN, "W");
    }

    public Builder e() {
        return new Builder(ERROR, "E");
    }

    public class Builder {
        private final int level;
        private final String levelName;
        private String tag = "";
        private final StringBuilder body = new StringBuilder();
        private final StringBuilder extras = new StringBuilder();
        private Throwable throwable;
        private StackTraceElement[] stackTrace;

        Builder(int level, String levelName) {
            this.level = level;
            this.levelName = levelName;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder addBody(String format, Object... args) {
            body.append(args.length == 0 ? format : String.format(format, args));
            return this;
        }

        public Builder addExtra(String key, Object value) {
            extras.append(' ').append(key).append('=').append(value);
            return this;
        }

        public Builder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public Builder setStackTrace(StackTraceElement[] stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        public void print() {
            if (level > maxLevel) {
                return;
            }
            StringBuilder line = new StringBuilder(levelName).append('/').append(tag).append(": ").append(body).append(extras);
            StackTraceElement caller = caller();
            if (caller != null) {
                line.append(" (").append(caller.getFileName()).append(':').append(caller.getLineNumber()).append(')');
            }
            if (throwable != null) {
                line.append(' ').append(throwable);
            }
            System.out.println(line);
        }

        /** The given stack's top, else the first frame after the last one of the stack offset class. */
        private StackTraceElement caller() {
            if (stackTrace != null && stackTrace.length > 0) {
                return stackTrace[0];
            }
            StackTraceElement[] frames = new Throwable().getStackTrace();
            int last = -1;
            for (int i = 0; stackOffset != null && i < frames.length; i++) {
                if (frames[i].getClassName().equals(stackOffset.getName())) {
                    last = i;
                }
            }
            return last >= 0 && last + 1 < frames.length ? frames[last + 1] : null;
        }
    }
}
