/*
 * Stand-in for the native library "hitro-lib" that com.welronor.ffmpeg.HitroExecution loads
 * (the ffmpeg build the app ships for the phone). On this host it runs Debian's ffmpeg:
 *
 *   private static native int RunCommand(String[] command)  -> runs `ffmpeg` with command[1..]
 *       (command[0] is the program name, "ffmpeg"), stdin from /dev/null, and returns ffmpeg's
 *       exit code (128 + signal when it was killed, -1 when it could not be started). Each line
 *       ffmpeg writes (stdout and stderr) is handed to HitroExecution.broadcastEncodingStatus(byte[]).
 *   public static native void StopProcess()                 -> sends SIGTERM to every ffmpeg
 *       that RunCommand has started and that is still running.
 *
 * Built by src/build/android-prepare.sh with gcc into target/native/libhitro-lib.so.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <pthread.h>
#include <signal.h>
#include <spawn.h>
#include <stdlib.h>
#include <string.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

extern char **environ;

#define MAX_RUNNING 64

static pthread_mutex_t running_lock = PTHREAD_MUTEX_INITIALIZER;
static pid_t running[MAX_RUNNING];

static void track(pid_t pid, int add) {
    pthread_mutex_lock(&running_lock);
    for (int i = 0; i < MAX_RUNNING; i++) {
        if (add ? running[i] == 0 : running[i] == pid) {
            running[i] = add ? pid : 0;
            break;
        }
    }
    pthread_mutex_unlock(&running_lock);
}

/* hands one line of ffmpeg's output to HitroExecution.broadcastEncodingStatus(byte[]) */
static void report(JNIEnv *env, jclass cls, jmethodID status, const char *line, size_t len) {
    if (status == NULL || len == 0) return;
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) len);
    if (bytes == NULL) { (*env)->ExceptionClear(env); return; }
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) len, (const jbyte *) line);
    (*env)->CallStaticVoidMethod(env, cls, status, bytes);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, bytes);
}

JNIEXPORT jint JNICALL Java_com_welronor_ffmpeg_HitroExecution_RunCommand(JNIEnv *env, jclass cls, jobjectArray command) {
    if (command == NULL) return -1;
    jsize n = (*env)->GetArrayLength(env, command);
    char **argv = calloc((size_t) n + 2, sizeof(char *));
    if (argv == NULL) return -1;
    argv[0] = strdup("ffmpeg");
    int argc = 1;
    for (jsize i = 1; i < n; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, command, i);
        if (s == NULL) continue;
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        argv[argc++] = strdup(c);
        (*env)->ReleaseStringUTFChars(env, s, c);
        (*env)->DeleteLocalRef(env, s);
    }
    argv[argc] = NULL;

    jmethodID status = (*env)->GetStaticMethodID(env, cls, "broadcastEncodingStatus", "([B)V");
    if (status == NULL) (*env)->ExceptionClear(env);

    int out[2];
    int result = -1;
    if (pipe2(out, O_CLOEXEC) == 0) {
        posix_spawn_file_actions_t actions;
        posix_spawn_file_actions_init(&actions);
        posix_spawn_file_actions_addopen(&actions, 0, "/dev/null", O_RDONLY, 0);
        posix_spawn_file_actions_adddup2(&actions, out[1], 1);
        posix_spawn_file_actions_adddup2(&actions, out[1], 2);
        posix_spawnattr_t attr;
        posix_spawnattr_init(&attr);
        sigset_t none, all;
        sigemptyset(&none);
        sigfillset(&all);
        posix_spawnattr_setsigmask(&attr, &none);
        posix_spawnattr_setsigdefault(&attr, &all);
        posix_spawnattr_setflags(&attr, POSIX_SPAWN_SETSIGMASK | POSIX_SPAWN_SETSIGDEF);
        pid_t pid;
        int err = posix_spawnp(&pid, "ffmpeg", &actions, &attr, argv, environ);
        posix_spawn_file_actions_destroy(&actions);
        posix_spawnattr_destroy(&attr);
        close(out[1]);
        if (err == 0) {
            track(pid, 1);
            char buf[8192];
            size_t used = 0;
            ssize_t got;
            for (;;) {
                got = read(out[0], buf + used, sizeof(buf) - used);
                if (got < 0 && errno == EINTR) continue;
                if (got <= 0) break;
                used += (size_t) got;
                size_t start = 0;
                for (size_t i = 0; i < used; i++) {
                    if (buf[i] == '\n' || buf[i] == '\r') {
                        report(env, cls, status, buf + start, i - start);
                        start = i + 1;
                    }
                }
                if (start == 0 && used == sizeof(buf)) { /* a line longer than the buffer */
                    report(env, cls, status, buf, used);
                    start = used;
                }
                memmove(buf, buf + start, used - start);
                used -= start;
            }
            report(env, cls, status, buf, used);
            int st;
            while (waitpid(pid, &st, 0) < 0 && errno == EINTR) { }
            track(pid, 0);
            if (WIFEXITED(st)) result = WEXITSTATUS(st);
            else if (WIFSIGNALED(st)) result = 128 + WTERMSIG(st);
        }
        close(out[0]);
    }
    for (int i = 0; i < argc; i++) free(argv[i]);
    free(argv);
    return result;
}

JNIEXPORT void JNICALL Java_com_welronor_ffmpeg_HitroExecution_StopProcess(JNIEnv *env, jclass cls) {
    (void) env; (void) cls;
    pthread_mutex_lock(&running_lock);
    for (int i = 0; i < MAX_RUNNING; i++) {
        if (running[i] > 0) kill(running[i], SIGTERM);
    }
    pthread_mutex_unlock(&running_lock);
}
