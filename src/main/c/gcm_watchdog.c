/*
 * gcm_watchdog: the native side of com.dalneno.gcm.internal.watch.MonitorUtil. A watchdog is a
 * process forked from the one that starts it; every repeat_seconds it checks that its parent
 * still runs, and once the parent is gone it asks Android to start the watched service again
 * ("am startservice --user <uid> -n <service>"). It ends once am exits 0, and tries again every
 * repeat_seconds while am fails, at most max_restart_count times in all.
 */
#include <jni.h>
#include <signal.h>
#include <stdio.h>
#include <sys/wait.h>
#include <unistd.h>

/* Ends the watchdog pid, if one runs, and reaps it. */
static void stop_watchdog(jint pid) {
    if (pid > 0 && kill(pid, SIGKILL) == 0) {
        waitpid(pid, NULL, 0);
    }
}

JNIEXPORT void JNICALL
Java_com_dalneno_gcm_internal_watch_MonitorUtil_nativeStopMonitor(JNIEnv *env, jclass cls, jint pid) {
    stop_watchdog(pid);
}

JNIEXPORT jint JNICALL
Java_com_dalneno_gcm_internal_watch_MonitorUtil_nativeStartMonitor(JNIEnv *env, jclass cls, jint pid,
        jint repeat_seconds, jint uid, jint max_restart_count, jstring watched_service) {
    char user[16];
    char service[512];
    const char *chars = (*env)->GetStringUTFChars(env, watched_service, NULL);
    snprintf(user, sizeof user, "%d", (int) uid);
    snprintf(service, sizeof service, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, watched_service, chars);

    stop_watchdog(pid);
    pid_t parent = getpid();
    pid_t watchdog = fork();
    if (watchdog != 0) {
        return watchdog;
    }
    /* The watchdog: only async-signal-safe calls from here on. */
    for (int restarts = 0; restarts < max_restart_count;) {
        sleep(repeat_seconds > 0 ? repeat_seconds : 1);
        if (getppid() == parent) {
            continue;
        }
        pid_t am = fork();
        if (am == 0) {
            execlp("am", "am", "startservice", "--user", user, "-n", service, (char *) NULL);
            _exit(127);
        }
        int status;
        if (am > 0 && waitpid(am, &status, 0) == am && WIFEXITED(status) && WEXITSTATUS(status) == 0) {
            break;
        }
        restarts++;
    }
    _exit(0);
}
