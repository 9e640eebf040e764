/*
 * Lists notes as PDF entries, each row offering either a download or a view button, depending on
 * whether a file for the note already exists in the prexampdf folder on external storage. The file
 * name is derived from the note title and the download address is the note's text. A download runs
 * in an AsyncTask: it shows a progress dialog, probes for a network connection, writes the file,
 * and then swaps the buttons on the main thread. Viewing hands the stored file to any activity
 * that accepts a PDF.
 */
package com.zenlelor.adapter;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.cafoundation.R;
import com.zenlelor.model.NotesBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class DisplayPdfRecyclerViewAdapter extends RecyclerView.Adapter<DisplayPdfRecyclerViewAdapter.DisplayPdfViewHolder> {
    private List<NotesBean> notesList;
    private Context context;
    private LayoutInflater layoutInflater;
    private RecyclerView displayPdfRecyclerView;

    public DisplayPdfRecyclerViewAdapter(List<NotesBean> notesList, RecyclerView displayPdfRecyclerView, Context context){
        this.notesList = notesList;
        this.displayPdfRecyclerView = displayPdfRecyclerView;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public DisplayPdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_display_pdf, parent, false);
        return new DisplayPdfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DisplayPdfViewHolder holder, int position) {
        holder.bindNotes(notesList.get(position));
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }

    public class DisplayPdfViewHolder extends RecyclerView.ViewHolder{
        TextView pdfTitle;
        Button downloadPdf;
        Button viewPdf;
        /**
         * fileName and url are set in bindNotes and read by download and view, so a click acts on
         * the item this holder last bound.
         */
        String fileName;
        String url;
        ProgressDialog pDialog;
        public DisplayPdfViewHolder(View itemView) {
            super(itemView);
            pdfTitle = (TextView) itemView.findViewById(R.id.pdfTitle);
            downloadPdf = (Button)itemView.findViewById(R.id.downloadPdf);
            viewPdf = (Button) itemView.findViewById(R.id.viewPdf);
            downloadPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(v);
                }
            });
            viewPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view(v);
                }
            });
        }
        public void bindNotes(NotesBean notes){
            pdfTitle.setText(notes.getNotesTitle());
            // Derives the local name from the title: "Cost Sheet Basics" becomes
            // "costsheetbasics.pdf"; only spaces are removed, so titles that differ only in case
            // or spacing map to the same file.
            fileName = notes.getNotesTitle().toLowerCase().replaceAll(" ","")+".pdf";
            url = notes.getNotes();
            File file = new File(Environment.getExternalStorageDirectory() + "/prexampdf/" + fileName);
            // Recycled holders may carry a hidden button from a previous item
            if(file.exists()){
                downloadPdf.setVisibility(View.GONE);
                viewPdf.setVisibility(View.VISIBLE);
            }else{
                viewPdf.setVisibility(View.GONE);
                downloadPdf.setVisibility(View.VISIBLE);
            }

        }
        public void download(View v){
            File file = new File(Environment.getExternalStorageDirectory() + "/prexampdf/" + fileName);
            // Checks the file again at click time, since it may have been written after this row
            // was bound.
            if (file.exists()) {
                Toast.makeText(context, "File Already Downloaded",Toast.LENGTH_LONG).show();
            }else {
                // Passes the address and the name as params[0] and params[1], the order
                // doInBackground reads them in.
                new DownloadFile().execute(url,fileName);
            }
        }

        public class DownloadFile extends AsyncTask<String, Void, Void>{

            /**
             * Holds the result of the connection probe, then whether the file exists after the
             * download; onPostExecute picks the row's final state from it.
             */
            boolean checkInternet = false;
            @Override
            protected void onPreExecute() {
                pDialog = new ProgressDialog(context);
                pDialog.setTitle("PDF Downloader");
                pDialog.setMessage("Downloading...");
                pDialog.setIndeterminate(true);
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                pDialog.setCancelable(false);
                // The download button is hidden while the task runs, so the same row cannot start
                // a second task.
                downloadPdf.setVisibility(View.GONE);
                pDialog.show();
            }

            @Override
            protected Void doInBackground(String... params) {
                // Runs on a background thread, so the blocking probe and the download stay off the
                // main thread.
                checkInternet = hasActiveInternetConnection();
                if(checkInternet) {
                    String fileUrl = params[0];
                    String fileName = params[1];
                    String root = Environment.getExternalStorageDirectory().toString();
                    File myDir = new File(root, "prexampdf");
                    // The result of mkdir is ignored; an existing folder is fine, and a failed
                    // create shows up later as a missing file.
                    myDir.mkdir();
                    File file = new File(myDir, fileName);
                    // Stops if the name, once resolved, would land outside prexampdf, for example
                    // a title containing "../".
                    if (!isInsideDir(myDir, file)) {
                        return null;
                    }
                    try {
                        // A failure here is only logged; opening the output stream in downloadFile
                        // then decides the outcome.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    downloadFile(fileUrl, file);
                    // A failed download leaves no file and is reported as no connection
                    checkInternet = file.exists();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread, so the dialog and the buttons can be changed here.
                pDialog.dismiss();
                pDialog = null;
                if(checkInternet) {
                    viewPdf.setVisibility(View.VISIBLE);
                }else{
                    Toast.makeText(context, "Please, Check your Internet Connection.", Toast.LENGTH_LONG).show();
                    downloadPdf.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Sends one request to a fixed remote address with a 1.5-second connect timeout and treats
         * only a 200 response as online; any IOException, including a timeout, yields false.
         */
        public boolean hasActiveInternetConnection() {//this method check Internet Connection
            boolean checkInternet = false;
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.connect();
                checkInternet = (urlc.getResponseCode() == 200);
            } catch (IOException e) {

            }
            return checkInternet;
        }


        public void view(View v){
            // Builds the same path as bindNotes and download, then resolves it against the folder
            // before opening it.
            File pdfDir = new File(Environment.getExternalStorageDirectory(), "prexampdf");
            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/prexampdf/" + fileName);
            Uri path = Uri.fromFile(pdfFile);
            // Refuses names that resolve outside the folder as well as files that are not present.
            if(!isInsideDir(pdfDir, pdfFile) || !pdfFile.exists()){
                Toast.makeText(v.getContext(), "Sorry No File found", Toast.LENGTH_LONG).show();
            }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // PDF intent; that case becomes a short toast.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                }
            }
        }


        /**
         * Compares canonical paths, so ".." segments and symbolic links are resolved first; the
         * trailing separator keeps a sibling such as prexampdf2 from passing as inside prexampdf.
         * Any IOException counts as outside.
         */
        private boolean isInsideDir(File dir, File file) {
            try {
                String base = dir.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Streams the response body into the file in 1 MB chunks; on any IO error it deletes the
         * partial file, which the caller then reads as a failed download.
         */
        public void downloadFile(String fileUrl, File outputFile) {
            try {

                URL url = new URL(fileUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                try (InputStream inputStream = urlConnection.getInputStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                    int totalSize = urlConnection.getContentLength();
                    byte[] buffer = new byte[1024 * 1024];
                    int bufferLength = 0;
                    // Writes exactly the bytes each read returned, until read reports end of
                    // stream.
                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                outputFile.delete();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                outputFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
                outputFile.delete();
            }

        }

    }
}
