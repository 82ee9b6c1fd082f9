/*
 * Stand-in for NIST's NBIS WSQ codec (outside code that no registry here serves): just the two
 * calls that nbisutilitiesjni makes, under NBIS's own names and signatures. See wsq.c.
 */
#ifndef WSQ_H
#define WSQ_H

/* Both return 0 on success and non-zero on failure; the caller frees *odata. */
int wsq_encode_mem(unsigned char **odata, int *olen, const float r_bitrate, unsigned char *idata,
                   const int w, const int h, const int d, const int ppi, char *comment_text);
int wsq_decode_mem(unsigned char **odata, int *ow, int *oh, int *od, int *oppi, int *lossyflag,
                   unsigned char *idata, const int ilen);

#endif
