// Stand-in for the iFlytek speech evaluation SDK: records the microphone (or audio written in when
// audio_source is -1) into ise_audio_path as WAV and, on stop, scores the text given against the
// audio heard (how much of it was voiced, and how loudly) as an XML result of category read_chapter.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechEvaluator {
    private static final int EVENT_SESSION_ID = 20001;
    private static final int ERROR_AUDIO_RECORD = 20006;
    private static final int FRAME_MS = 10;//结果中的位置以10ms帧计
    private static final int VOICE_RMS = 500;//有声帧的音量门限(16位采样)

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private volatile boolean evaluating;
    private volatile EvaluatorListener listener;
    private ByteArrayOutputStream pcm;
    private boolean fromMicrophone;
    private Runnable ending;

    public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechEvaluator();
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    /**
     * The params string is ignored here, where the SDK applies it as extra session parameters;
     * only values given to setParameter are read.
     */
    public int startEvaluating(final String text, String params, EvaluatorListener evaluatorListener) {
        listener = evaluatorListener;
        final String sessionId = "ise" + Long.toHexString(System.currentTimeMillis());
        final int rate = sampleRate();
        final ByteArrayOutputStream session = pcm = new ByteArrayOutputStream();
        fromMicrophone = !"-1".equals(this.params.get("audio_source"));
        log("session " + sessionId + " start, " + text.length() + " chars, " + (fromMicrophone ? "microphone" : "written audio"));
        AudioRecord record = null;
        if (fromMicrophone) {
            int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
                record.startRecording();
            } catch (RuntimeException e) {
                log("audio record: " + e);
            }
            if (record == null || record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                if (record != null) {
                    record.release();
                }
                log("session " + sessionId + " error " + ERROR_AUDIO_RECORD);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "录音失败,请检查麦克风权限"));
                    }
                });
                return 0;
            }
        }
        evaluating = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                Bundle bundle = new Bundle();
                bundle.putString("session_id", sessionId);
                listener.onEvent(EVENT_SESSION_ID, 0, 0, bundle);
            }
        });
        final AudioRecord recorder = record;
        ending = new Runnable() {
            @Override
            public void run() {
                if (recorder != null) {
                    readMicrophone(recorder, session, rate);
                }
                finish(sessionId, text, session.toByteArray(), rate);
            }
        };
        if (recorder != null) {
            new Thread(ending).start();
        }
        return 0;
    }

    public boolean writeAudio(byte[] buffer, int offset, int length) {
        if (!evaluating || fromMicrophone) {
            return false;
        }
        pcm.write(buffer, offset, length);
        return true;
    }

    public void stopEvaluating() {
        if (!evaluating) {
            return;
        }
        evaluating = false;
        if (!fromMicrophone) {
            new Thread(ending).start();
        }
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void destroy() {
        listener = null;
        evaluating = false;
    }

    private int sampleRate() {
        String rate = params.get("sample_rate");
        return rate == null ? 16000 : Integer.parseInt(rate);
    }

    // Reads until stopped; never runs ahead of real time where reads don't block.
    private void readMicrophone(AudioRecord record, ByteArrayOutputStream out, int rate) {
        byte[] buffer = new byte[rate / 10];
        long start = System.currentTimeMillis(), total = 0;
        while (evaluating) {
            int n = record.read(buffer, 0, buffer.length);
            if (n > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
            long ahead = total * 1000 / (rate * 2) - (System.currentTimeMillis() - start);
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        record.stop();
        record.release();
    }

    private void finish(String sessionId, String text, byte[] audio, int rate) {
        String path = params.get("ise_audio_path");
        if (path != null) {
            writeWav(new File(path), audio, rate);
        }
        final String xml = score(text, audio, rate);
        log("session " + sessionId + " end, " + audio.length + " bytes of audio");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new EvaluatorResult(xml), true);
            }
        });
    }

    // Callbacks run on the main thread and are dropped after destroy().
    private void post(final Runnable callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    callback.run();
                }
            }
        });
    }

    private static void writeWav(File file, byte[] audio, int rate) {
        file.getParentFile().mkdirs();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(audio.length + 36).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(audio.length);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(audio);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // The log goes where msc.cfg's log_path (relative to external storage) says, else msc/msc.log.
    private static synchronized void log(String line) {
        File root = Environment.getExternalStorageDirectory();
        String logPath = "msc/msc.log";
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(root, "msc/msc.cfg")))) {
            for (String s; (s = reader.readLine()) != null; ) {
                if (s.trim().startsWith("log_path=")) {
                    logPath = s.trim().substring("log_path=".length()).trim();
                }
            }
        } catch (IOException ignored) {
            // 没有配置文件时用默认位置
        }
        File file = new File(root, logPath);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " [ise] " + line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the text's words over the voiced 10 ms frames of the audio in reading order: a word gets
     * the frames it needs (by its length) while voiced frames remain, and scores 0-5 by how much of
     * its share was voiced and how loud that was; a word with nothing left is marked omitted (16).
     */
    private static String score(String text, byte[] audio, int rate) {
        // Scores come only from how long and how loud the voiced frames are, whereas the SDK
        // judges pronunciation, so these numbers say nothing about how well the text was read.
        int samplesPerFrame = rate * FRAME_MS / 1000;
        int frames = audio.length / 2 / samplesPerFrame;
        int[] voiced = new int[frames];
        double[] level = new double[frames];
        int voicedCount = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = 0; i < samplesPerFrame; i++) {
                int at = (f * samplesPerFrame + i) * 2;
                short sample = (short) ((audio[at] & 0xff) | (audio[at + 1] << 8));
                sum += sample * sample;
            }
            double rms = Math.sqrt(sum / samplesPerFrame);
            if (rms >= VOICE_RMS) {
                voiced[voicedCount] = f;
                level[voicedCount++] = rms;
            }
        }
        String[] sentences = text.trim().split("(?<=[.!?;])\\s+");
        StringBuilder body = new StringBuilder();
        int cursor = 0, wordIndex = 0;
        double chapterSum = 0;
        for (int s = 0; s < sentences.length; s++) {
            StringBuilder words = new StringBuilder();
            double sentenceSum = 0;
            int count = 0, sentenceBeg = -1, sentenceEnd = 0;
            for (String raw : sentences[s].split("\\s+")) {
                String word = raw.replaceAll("[^\\p{L}\\p{N}']", "");
                if (word.isEmpty()) {
                    continue;
                }
                int need = 10 + 6 * word.length();
                int got = Math.min(need, voicedCount - cursor);
                int beg = cursor < voicedCount ? voiced[cursor] : frames, end = beg;
                double loud = 0, score = 0;
                for (int k = cursor; k < cursor + got; k++) {
                    loud += level[k];
                    end = voiced[k] + 1;
                }
                if (got > 0) {
                    score = 5.0 * got / need * Math.min(1, loud / got / 2000);
                }
                cursor += got;
                words.append(String.format(Locale.US, "<word beg_pos=\"%d\" content=\"%s\" dp_message=\"%d\" end_pos=\"%d\" global_index=\"%d\" index=\"%d\" total_score=\"%.6f\"/>",
                        beg, escape(word), got > 0 ? 0 : 16, end, wordIndex, count, score));
                if (sentenceBeg < 0) {
                    sentenceBeg = beg;
                }
                sentenceEnd = end;
                sentenceSum += score;
                count++;
                wordIndex++;
            }
            chapterSum += sentenceSum;
            body.append(String.format(Locale.US, "<sentence beg_pos=\"%d\" content=\"%s\" end_pos=\"%d\" index=\"%d\" total_score=\"%.6f\" word_count=\"%d\">",
                    Math.max(sentenceBeg, 0), escape(sentences[s].trim()), sentenceEnd, s, count > 0 ? sentenceSum / count : 0, count))
                    .append(words).append("</sentence>");
        }
        boolean silent = voicedCount == 0;
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_result><read_chapter lan=\"en\" type=\"study\" version=\"7,0,0,1024\"><rec_paper>"
                + String.format(Locale.US, "<read_chapter beg_pos=\"0\" content=\"%s\" end_pos=\"%d\" except_info=\"%s\" is_rejected=\"%s\" total_score=\"%.6f\" word_count=\"%d\">",
                escape(text.trim()), frames, silent ? "28673" : "0", silent, wordIndex > 0 ? chapterSum / wordIndex : 0, wordIndex)
                + body + "</read_chapter></rec_paper></read_chapter></xml_result>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
