package com.norrimex;

import com.norrimex.gyanodaya.R;

/** View ids by name, as the screens and adapters look their views up. */
public final class AppIds {
    private AppIds() {
    }

    public static final class ViewId {
        private ViewId() {
        }

        public static final int app_bar_layout = R.id.app_bar_layout;
        public static final int assignmentDate = R.id.assignmentDate;
        public static final int assignmentDescription = R.id.assignmentDescription;
        public static final int assignmentPic = R.id.assignmentPic;
        public static final int bottomSheetButton = R.id.bottomSheetButton;
        public static final int childTabsLayout = R.id.childTabsLayout;
        public static final int childViewPager = R.id.childViewPager;
        public static final int document = R.id.document;
        public static final int dots_indicator = R.id.dots_indicator;
        public static final int download = R.id.download;
        public static final int downloadDocument = R.id.downloadDocument;
        public static final int downloadProgress = R.id.downloadProgress;
        public static final int downloadText = R.id.downloadText;
        public static final int guardianContact = R.id.guardianContact;
        public static final int guardianName = R.id.guardianName;
        public static final int imageHeader = R.id.imageHeader;
        public static final int labelExam = R.id.labelExam;
        public static final int loading_screen = R.id.loading_screen;
        public static final int mDownloadProgress = R.id.mDownloadProgress;
        public static final int mDownloadText = R.id.mDownloadText;
        public static final int monthSpinner = R.id.monthSpinner;
        public static final int name = R.id.name;
        public static final int noDocument = R.id.noDocument;
        public static final int noNoticeLayout = R.id.noNoticeLayout;
        public static final int noPhotoLayout = R.id.noPhotoLayout;
        public static final int noTestimonialLayout = R.id.noTestimonialLayout;
        public static final int no_item_layout = R.id.no_item_layout;
        public static final int noticeCarousel = R.id.noticeCarousel;
        public static final int noticeDate = R.id.noticeDate;
        public static final int noticeDescription = R.id.noticeDescription;
        public static final int noticeImage = R.id.noticeImage;
        public static final int noticeSubTitle = R.id.noticeSubTitle;
        public static final int noticeTitle = R.id.noticeTitle;
        public static final int period = R.id.period;
        public static final int photoCarousel = R.id.photoCarousel;
        public static final int photoQuote = R.id.photoQuote;
        public static final int photoSlider = R.id.photoSlider;
        public static final int studentEnrollCode = R.id.studentEnrollCode;
        public static final int studentImage = R.id.studentImage;
        public static final int studentName = R.id.studentName;
        public static final int subject = R.id.subject;
        public static final int submissionDate = R.id.submissionDate;
        public static final int swipeRefresh = R.id.swipeRefresh;
        public static final int teacher_image = R.id.teacher_image;
        public static final int testimonialCarousel = R.id.testimonialCarousel;
        public static final int testimonialImage = R.id.testimonialImage;
        public static final int time = R.id.time;
        public static final int toolbar = R.id.toolbar;
        public static final int userName = R.id.userName;
        public static final int userPosition = R.id.userPosition;
        public static final int userQuote = R.id.userQuote;
    }
}
